package unnamed;

/** The action palette registration under the name some callers use. */
public class ZeroGc5 extends ActionRegistry {
    public static void a(Class actionClass, String visualName, String iconPath) {
        register(actionClass, visualName, iconPath);
    }
}
