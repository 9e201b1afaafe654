package unnamed;

/** The strings by key under the name some callers use. */
public class KeyedStrings extends LocalizedStrings {
    public static String getText(String key) {
        return get(key);
    }

    /** The string for the key in the locale's bundle; when it has none, the key itself if asked for, else null. */
    public static String getText(String key, java.util.Locale locale, boolean keyWhenMissing) {
        String value = getStringForLocale(key, locale);
        return value.equals(key) && !keyWhenMissing ? null : value;
    }
}
