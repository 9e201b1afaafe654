package unnamed;

/**
 * Whether two descriptors stand for the same registry element, whatever class each is.
 */
public class Descriptors {
    /**
     * Same top element: same id, installed in the same location.
     */
    public static boolean isSameComponent(ComponentDescriptor a, ComponentDescriptor b) {
        if (a == null || b == null) {
            return false;
        }
        return a == b || (same(a.getId(), b.getId()) && same(a.getLocation(), b.getLocation()));
    }

    /**
     * Same installed unit: same id, version and location.
     */
    public static boolean isSameProduct(ProductDescriptor a, ProductDescriptor b) {
        if (a == null || b == null) {
            return false;
        }
        return a == b || (same(a.getId(), b.getId()) && same(a.getVersion(), b.getVersion()) && same(a.getLocation(), b.getLocation()));
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
