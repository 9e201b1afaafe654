package unnamed;

import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Finds the installed components of the product registry by their id: every copy, in every
 * product and folder it was installed into.
 */
public class InstalledComponentIndex {
    private final RegistryManager registry;

    public InstalledComponentIndex(RegistryManager registry) {
        this.registry = registry;
    }

    /** The components with the id (RegistrySearchComponent), each once. */
    public Enumeration b(UUID id) {
        Vector found = new Vector();
        Enumeration components = registry.getRegistry().getComponentsById(id);
        while (components != null && components.hasMoreElements()) {
            Object component = components.nextElement();
            if (!found.contains(component)) {
                found.addElement(component);
            }
        }
        Vector result = new Vector();
        for (int i = 0; i < found.size(); i++) {
            result.addElement(new RegistrySearchComponent((XMLRegistryObject) found.elementAt(i)));
        }
        return result.elements();
    }
}
