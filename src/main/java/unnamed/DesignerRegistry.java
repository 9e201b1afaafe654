package unnamed;

/**
 * The action registry under the name some callers use. It also keeps the designer-wide services
 * (such as the update facade), one of each class, registered when they are made.
 */
public class DesignerRegistry extends ActionRegistry {
    private static final java.util.Hashtable services = new java.util.Hashtable();

    public static void register(Object service) {
        services.put(service.getClass(), service);
    }
}
