package unnamed;

import java.util.Locale;

/**
 * A locale an installer can be built for (see LanguageInfo), named for the designer's user: its
 * language and country in the designer's own language, e.g. "French (Canada)".
 */
public class LocaleInfo extends LanguageInfo {
    public LocaleInfo(Locale locale) {
        super(locale);
    }

    public static LocaleInfo forLocale(Locale locale) {
        return new LocaleInfo(locale);
    }

    public String getDisplayName() {
        String name = locale.getDisplayName();
        return name.length() == 0 ? locale.toString() : name;
    }
}
