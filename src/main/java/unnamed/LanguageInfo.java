package unnamed;

import java.util.Locale;

/** A language the designer can show: its locale and its name as written in that language. */
public class LanguageInfo {
    public Locale locale;
    public String displayName;

    public LanguageInfo(Locale locale) {
        this.locale = locale;
        String name = locale.getDisplayLanguage(locale);
        this.displayName = name.length() == 0 ? locale.toString() : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
