package unnamed;

/** The strings by key under the name some callers use. */
public class ZeroGz extends LocalizedStrings {
    public static String a(String key) {
        return get(key);
    }
}
