package unnamed;

import java.util.Locale;
import java.util.Vector;

/** The locales this Java knows. */
public class JavaLocales {

    public static Vector getAvailableLocales() {
        Locale[] locales = Locale.getAvailableLocales();
        Vector all = new Vector(locales.length);
        for (int i = 0; i < locales.length; i++) {
            all.addElement(locales[i]);
        }
        return all;
    }
}
