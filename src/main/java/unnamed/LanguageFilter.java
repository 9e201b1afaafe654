package unnamed;

import java.util.Locale;
import java.util.Vector;

/**
 * Picks, of the given languages, those whose language pack is installed: the string bundle
 * Resources_<language>.properties on the class path. English is the base bundle, always there.
 */
public class LanguageFilter {
    private final Locale[] locales;

    public LanguageFilter(Locale[] locales) {
        this.locales = locales;
    }

    public LanguageInfo[] filter() {
        Vector found = new Vector();
        String base = LocalizedStrings.BUNDLE_NAME.replace('.', '/');
        for (int i = 0; i < locales.length; i++) {
            if (locales[i].getLanguage().equals(Locale.ENGLISH.getLanguage())
                    || LanguageFilter.class.getClassLoader().getResource(base + "_" + locales[i].getLanguage() + ".properties") != null) {
                found.addElement(new LanguageInfo(locales[i]));
            }
        }
        LanguageInfo[] result = new LanguageInfo[found.size()];
        found.copyInto(result);
        return result;
    }
}
