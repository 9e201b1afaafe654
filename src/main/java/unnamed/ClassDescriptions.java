package unnamed;

/**
 * The one-line descriptions of the designer's classes (actions and the like), looked up by key
 * "Designer.Action.<ShortName>.classDescription". A class without one gives the key back.
 */
public class ClassDescriptions {
    public static String describe(Class c) {
        String name = c.getName();
        return LocalizedStrings.getString("Designer.Action." + name.substring(name.lastIndexOf('.') + 1) + ".classDescription");
    }
}
