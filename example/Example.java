import com.trifork.eas.api.metamodel.MetaModelFactory;
import com.trifork.eas.api.metamodel.Namespace;
import com.trifork.eas.modelbuilder.DefaultMetaModelFactory;

/**
 * Does the EAS server's part: hands the module a factory, prints the
 * deployed model, then undeploys.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        MetaModelFactory factory = new DefaultMetaModelFactory();
        print(new Model(factory).load(), "");
        Undeploy undeploy = new Undeploy(factory);
        print(undeploy.load(), "");
        undeploy.execute();
    }

    // One line an element, each namespace's elements indented under it
    static void print(Object element, String indent) {
        System.out.println(indent + element);
        if (element instanceof Namespace) {
            Object[] elements = ((Namespace) element).getModelElements();
            for (int i = 0; i < elements.length; i++)
                print(elements[i], indent + "    ");
        }
    }
}
