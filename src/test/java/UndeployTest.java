/*
 * Tests Undeploy built on the stub factory. One test runs execute and then load, and expects an
 * empty generic namespace. The other overrides initNamespace to place two fake tables in the
 * namespace, then checks that execute drops only the table flagged for deletion on undeploy. The
 * Table fake records a drop in a field that the assertions read afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.trifork.eas.api.cmp.TableLayout;
import com.trifork.eas.api.cmp.TableManager;
import com.trifork.eas.api.metamodel.GenericNamespace;
import com.trifork.eas.api.metamodel.ModelElement;
import com.trifork.eas.api.metamodel.Namespace;
import com.trifork.eas.modelbuilder.DefaultMetaModelFactory;

import org.junit.Test;

public class UndeployTest {

    @Test
    public void executeLoadsTheEmptyUndeployNamespace() throws Exception {
        Undeploy undeploy = new Undeploy(new DefaultMetaModelFactory());
        // execute runs before load, so the check sees the namespace as execute leaves it.
        undeploy.execute();
        Namespace namespace = undeploy.load();
        assertTrue(namespace instanceof GenericNamespace);
        assertEquals(0, namespace.getModelElements().length);
    }

    @Test
    public void executeDropsOnlyTheTablesFlaggedDeleteOnUndeploy() throws Exception {
        final Table flagged = new Table(true);
        final Table kept = new Table(false);
        new Undeploy(new DefaultMetaModelFactory()) {
            // The super call comes first, and the elements it leaves are then replaced by the two
            // tables.
            void initNamespace() throws Exception {
                super.initNamespace();
                namespace.setModelElements(new ModelElement[] { flagged, kept });
            }
        }.execute();
        assertTrue(flagged.dropped);
        assertFalse(kept.dropped);
    }

    /**
     * Implements all three interfaces so that one object can sit in the namespace, report its flag
     * and be dropped. Its name and owner are ignored, and null is returned for both.
     */
    static class Table implements ModelElement, TableLayout, TableManager {

        boolean deleteOnUndeploy;

        boolean dropped;

        Table(boolean deleteOnUndeploy) {
            this.deleteOnUndeploy = deleteOnUndeploy;
        }

        public boolean getDeleteOnUndeploy() {
            return deleteOnUndeploy;
        }

        public void dropTable() {
            dropped = true;
        }

        public void setOwner(Namespace owner) {
        }

        public Namespace getOwner() {
            return null;
        }

        public void setName(String name) {
        }

        public String getName() {
            return null;
        }
    }
}
