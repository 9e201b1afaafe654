package unnamed;

import java.util.Vector;

/** The designer's shared single instances (such as the VM pack registry), kept as they are made. */
public class InstanceRegistry {
    private static final Vector instances = new Vector();

    public static synchronized void register(Object instance) {
        if (instance != null && !instances.contains(instance)) {
            instances.addElement(instance);
        }
    }
}
