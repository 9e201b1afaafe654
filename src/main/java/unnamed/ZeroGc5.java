package unnamed;

/** The action palette registration under the name some callers use. */
public class ZeroGc5 extends ActionRegistry {
    public static void a(Class actionClass, String visualName, String iconPath) {
        register(actionClass, visualName, iconPath);
    }

    /** The registered action classes with their palette names. */
    public static java.util.Hashtable a() {
        return getVisualNames();
    }

    public static String a(Class actionClass) {
        return getVisualName(actionClass);
    }
}
