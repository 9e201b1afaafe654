package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The resources this install put on the target, in the order they were made, kept for the
 * uninstaller and the product registry. A resource recorded twice for the same path, type and
 * component is kept once.
 */
public class UninstallData {
    private static UninstallData instance;
    private Vector resources = new Vector();

    public static synchronized UninstallData getInstance() {
        if (instance == null) {
            instance = new UninstallData();
        }
        return instance;
    }

    public synchronized void addResource(Resource resource) {
        Enumeration e = resources.elements();
        while (e.hasMoreElements()) {
            Resource known = (Resource) e.nextElement();
            if (String.valueOf(known.getResourcePath()).equals(String.valueOf(resource.getResourcePath()))
                    && String.valueOf(known.getResourceType()).equals(String.valueOf(resource.getResourceType()))
                    && known.getResourceComponent() == resource.getResourceComponent()) {
                return;
            }
        }
        resources.addElement(resource);
    }

    public synchronized Enumeration getResources() {
        return ((Vector) resources.clone()).elements();
    }
}
