package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The resources this install put on the target, in the order they were made, kept for the
 * uninstaller and the product registry. A resource recorded twice for the same path, type and
 * component is kept once. Each resource is also recorded in the product registry.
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
        RegistryManager.getInstance().register(resource);
    }

    /** The names the actions use to write to the uninstall log. */
    public void addRecord(Resource resource) {
        addResource(resource);
    }

    public void add(Resource resource) {
        addResource(resource);
    }

    public void addItem(Resource resource) {
        addResource(resource);
    }

    /** Records the file that a file action installed, at its destination, for its component. */
    public void record(com.zerog.ia.installer.FileAction action) {
        addResource(new FileUninstallRecord(action.getInstallComponent(), action.makeDestinationPath(), action.getShouldUninstall()));
    }

    /** Records the Windows service that the action registered, by its short name. */
    public void register(com.zerog.ia.installer.actions.InstallNTService service) {
        addResource(new BasicResource(service.getResourceType(), service.getInstallComponent(), service.getResourcePath(), true));
    }

    public synchronized Enumeration getResources() {
        return ((Vector) resources.clone()).elements();
    }
}
