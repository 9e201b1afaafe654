package unnamed;

import java.util.Hashtable;

/**
 * Keeps the one instance of each of the designer's single services (such as its class provider),
 * by class, from the moment the service registers itself.
 */
public class SingletonRegistry {
    private static final Hashtable instances = new Hashtable();

    public static synchronized void register(Object instance) {
        instances.put(instance.getClass(), instance);
    }

    /** The registered instance of the class; null when none registered. */
    public static synchronized Object get(Class type) {
        return instances.get(type);
    }
}
