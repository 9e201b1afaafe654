package unnamed;

/** The names the designer shows for classes of script objects (ClassNames), as editor titles. */
public class ClassTitles extends ClassNames {
    /** The class's shown name. */
    public static String get(Class type) {
        return getDisplayName(type);
    }
}
