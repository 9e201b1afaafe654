package unnamed;

import java.util.Locale;

/** A language, with its name as written in that language, under the name the language dialog uses. */
public class IALocale extends LanguageInfo {

    public IALocale(Locale locale) {
        super(locale);
    }

    public String getLanguageName() {
        return this.displayName;
    }
}
