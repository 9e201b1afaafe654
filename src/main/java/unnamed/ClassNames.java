package unnamed;

/** The names the designer shows for the classes of script objects. */
public class ClassNames {

    /** The name the action palette shows for the class, else its short class name. */
    public static String getDisplayName(Class type) {
        String name = ActionRegistry.getVisualName(type);
        if (name != null && name.length() > 0) {
            return name;
        }
        return PlatformHelper.shortClassName(type);
    }
}
