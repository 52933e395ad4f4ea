/*
 * Checks the tree that Model.load builds through the stub factory. The root must be a web
 * application named ClientLauncher at context root /cl, holding eight elements in a fixed order:
 * two servlet components, three servlet mappings and three tag libraries. The tag library map must
 * key each URI to the very library object found among those elements. The third tag of the last
 * library must be "url", backed by URLTag. Every element's owner must be the namespace that holds
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.trifork.eas.api.metamodel.ModelElement;
import com.trifork.eas.api.metamodel.Namespace;
import com.trifork.eas.api.metamodel.ServletComponent;
import com.trifork.eas.api.metamodel.ServletMapping;
import com.trifork.eas.api.metamodel.Tag;
import com.trifork.eas.api.metamodel.TagLibrary;
import com.trifork.eas.api.metamodel.WebApplication;
import com.trifork.eas.modelbuilder.DefaultMetaModelFactory;
import com.trifork.eas.portlet.portallib.tags.URLTag;

import java.util.Map;

import org.junit.Test;

public class ModelTest {

    @Test
    public void loadBuildsTheClientLauncherWebApplication() throws Exception {
        WebApplication webApp = (WebApplication) new Model(new DefaultMetaModelFactory()).load();
        assertEquals("ClientLauncher", webApp.getName());
        assertEquals("/cl", webApp.getContextRoot());

        ModelElement[] elements = webApp.getModelElements();
        // The indexes used below depend on this count and order, so adding or moving an element in
        // the model shifts positions 2 to 7.
        assertEquals(8, elements.length);
        Class[] types = { ServletComponent.class, ServletComponent.class, ServletMapping.class,
                ServletMapping.class, ServletMapping.class, TagLibrary.class, TagLibrary.class,
                TagLibrary.class };
        // The type checks run before the casts below, so a wrong order fails naming the expected
        // type rather than with a ClassCastException.
        for (int i = 0; i < types.length; i++)
            assertTrue(types[i].getName(), types[i].isInstance(elements[i]));
        assertEquals("/clientcontainer/*", ((ServletMapping) elements[2]).getURLPattern());
        assertEquals("/repository/*", ((ServletMapping) elements[3]).getURLPattern());
        assertEquals("/webservice/*", ((ServletMapping) elements[4]).getURLPattern());
        assertOwnedBy(webApp);

        Map tagLibMap = webApp.getTagLibMap();
        assertEquals(3, tagLibMap.size());
        // assertSame requires the map value to be the identical object held in elements, not just
        // an equal one.
        assertSame(elements[5], tagLibMap.get("http://java.sun.com/portlet"));
        assertSame(elements[6], tagLibMap.get("http://java.sun.com/portlet_2_0"));
        assertSame(elements[7], tagLibMap.get("http://trifork.com/portlet/portallib"));

        Tag urlTag = (Tag) ((TagLibrary) elements[7]).getModelElements()[2];
        assertEquals("url", urlTag.getName());
        assertSame(URLTag.class, urlTag.getTagClass());
    }

    // Each element's owner is the namespace that holds it, all the way down
    void assertOwnedBy(Namespace namespace) {
        ModelElement[] elements = namespace.getModelElements();
        for (int i = 0; i < elements.length; i++) {
            // The element's name is the failure message, so a failure shows which element has the
            // wrong owner.
            assertSame(elements[i].getName(), namespace, elements[i].getOwner());
            // Only namespaces are descended into, so servlet mappings end the recursion.
            if (elements[i] instanceof Namespace)
                assertOwnedBy((Namespace) elements[i]);
        }
    }
}
