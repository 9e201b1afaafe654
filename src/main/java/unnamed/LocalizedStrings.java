package unnamed;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings looked up by key from the .properties bundles on the class path
 * (com/zerog/ia/installer/resources/Resources[_lang[_COUNTRY]].properties), for the current
 * locale, falling back to the English base bundle. get() gives null for an unknown key;
 * getString() gives the key itself, so that something readable is shown.
 * Callers also reach it as Localizer and LocaleSupport.
 */
public class LocalizedStrings {
    public static final String BUNDLE_NAME = "com.zerog.ia.installer.resources.Resources";

    private static final ResourceBundle.Control control =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
    private static final Hashtable bundles = new Hashtable();
    private static Locale locale = Locale.getDefault();
    private static ResourceBundle current;

    public static synchronized void setLocale(Locale newLocale) {
        locale = newLocale;
        current = null;
    }

    public static synchronized Locale getLocale() {
        return locale;
    }

    /** Makes newLocale current and reads its bundles now. */
    public static synchronized void loadBundles(Locale newLocale) {
        setLocale(newLocale);
        current = bundleFor(locale);
    }

    private static synchronized ResourceBundle bundleFor(Locale l) {
        ResourceBundle b = (ResourceBundle) bundles.get(l);
        if (b == null) {
            try {
                b = ResourceBundle.getBundle(BUNDLE_NAME, l, LocalizedStrings.class.getClassLoader(), control);
            } catch (MissingResourceException e) {
                System.err.println("LocalizedStrings: no string bundle " + BUNDLE_NAME + " for " + l);
                return null;
            }
            bundles.put(l, b);
        }
        return b;
    }

    private static String lookUp(String key, Locale l) {
        ResourceBundle b;
        synchronized (LocalizedStrings.class) {
            if (l.equals(locale)) {
                if (current == null) {
                    current = bundleFor(locale);
                }
                b = current;
            } else {
                b = bundleFor(l);
            }
        }
        if (b == null || key == null) {
            return null;
        }
        try {
            return b.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static String get(String key) {
        return lookUp(key, locale);
    }

    public static String getString(String key) {
        String value = lookUp(key, locale);
        return value == null ? key : value;
    }

    public static String getStringForLocale(String key, Locale l) {
        String value = lookUp(key, l == null ? locale : l);
        return value == null ? key : value;
    }
}
