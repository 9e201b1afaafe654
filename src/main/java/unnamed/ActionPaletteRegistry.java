package unnamed;

/** The action palette registration under the name some callers use. */
public class ActionPaletteRegistry extends ActionRegistry {
    public static void addToPalette(Class actionClass, String visualName, String iconPath) {
        register(actionClass, visualName, iconPath);
    }

    /** The registered action classes with their palette names. */
    public static java.util.Hashtable getPaletteNames() {
        return getVisualNames();
    }

    public static String getPaletteName(Class actionClass) {
        return getVisualName(actionClass);
    }
}
