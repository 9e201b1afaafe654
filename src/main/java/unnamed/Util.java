package unnamed;

/** The strings by key (LocalizedStrings) under the name the archive text file editor uses. */
public class Util extends LocalizedStrings {

    /** The string shown for the key, as LocalizedStrings.get finds it. */
    public static String j18n(String key) {
        return get(key);
    }
}
