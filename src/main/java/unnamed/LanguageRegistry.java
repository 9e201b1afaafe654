package unnamed;

import java.util.Locale;

/** The languages the designer is written for: English, French, German and Japanese. */
public class LanguageRegistry {
    private static final Locale[] locales = {Locale.ENGLISH, Locale.FRENCH, Locale.GERMAN, Locale.JAPANESE};

    public static LanguageInfo[] getLanguages() {
        LanguageInfo[] languages = new LanguageInfo[locales.length];
        for (int i = 0; i < locales.length; i++) {
            languages[i] = new LanguageInfo(locales[i]);
        }
        return languages;
    }
}
