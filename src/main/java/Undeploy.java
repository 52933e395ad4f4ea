/*
 * Drops database tables for model elements flagged for deletion on undeploy; execute gets a
 * freshly built namespace from load and walks its elements.
 */
import com.trifork.eas.api.cmp.TableLayout;
import com.trifork.eas.api.cmp.TableManager;
import com.trifork.eas.api.metamodel.GenericNamespace;
import com.trifork.eas.api.metamodel.MetaModelFactory;
import com.trifork.eas.api.metamodel.ModelDump;
import com.trifork.eas.api.metamodel.ModelElement;
import com.trifork.eas.api.metamodel.Namespace;

public class Undeploy implements ModelDump {

    MetaModelFactory factory;
    GenericNamespace namespace;

    public Undeploy(MetaModelFactory factory) {

        this.factory = factory;
    }

    void initNamespace() throws Exception {

        namespace = factory.createGenericNamespace();
        namespace.setModelElements(new ModelElement[0]);
    }

    public void execute() throws Exception {

        ModelElement[] me = load().getModelElements();
        for (int i = 0; i < me.length; i++) {
            // Each element is cast to both TableLayout and TableManager, so any other element type
            // throws ClassCastException.
            if (((TableLayout) me[i]).getDeleteOnUndeploy())
                ((TableManager) me[i]).dropTable();
        }
    }

    public Namespace load() throws Exception {

        // Each load call replaces the shared namespace field with a new one.
        initNamespace();
        return namespace;
    }


}
