package unnamed;

import java.util.Locale;

/** The languages the designer and its projects are written in, as the language dialog names them. */
public class LocaleNames {

    public static IALocale getDisplayName(Locale locale) {
        return new IALocale(locale);
    }
}
