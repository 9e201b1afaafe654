package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The services offered to console steps, each under the class it is asked for by.
 */
public class ZeroGConsoleServiceAccess {
    private Hashtable services = new Hashtable();

    public ZeroGConsoleServiceAccess() {
    }

    public void addService(Class serviceClass, Object service) {
        if (service != null) {
            services.put(serviceClass, service);
        }
    }

    /**
     * The service registered under the class, else one registered under a subclass of it; null
     * when none is.
     */
    public Object getService(Class serviceClass) {
        Object service = services.get(serviceClass);
        if (service != null) {
            return service;
        }
        Enumeration e = services.keys();
        while (e.hasMoreElements()) {
            Class c = (Class) e.nextElement();
            if (serviceClass.isAssignableFrom(c)) {
                return services.get(c);
            }
        }
        return null;
    }
}
