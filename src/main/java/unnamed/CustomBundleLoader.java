/*
 * Loads three property bundles for a requested locale and keeps each in a public field for callers
 * to read. Each load method hands its bundle name to loadBundle, which reads the resource
 * "<name><separator>custom_<locale>" and falls back to English when that resource is missing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class CustomBundleLoader {
    /**
     * Resource paths are built with the platform separator, so the same bundle key reads "a/b" on
     * Unix and "a\b" on Windows.
     */
    private static final String fileSeparator = System.getProperty("file.separator");

    public CustomPropertyBundle i18nDesignerBundle = null;
    public CustomPropertyBundle i18nResourcesBundle = null;
    public CustomPropertyBundle localesBundle = null;

    public void loadI18nDesignerBundle(Locale locale) {
        String bundleName = "i18ndesigner"+CustomBundleLoader.fileSeparator+"custom_"+locale.toString();
        this.i18nDesignerBundle = CustomBundleLoader.loadBundle("i18ndesigner", locale, Locale.ENGLISH);
    }

    public void loadI18nResourcesBundle(Locale locale) {
        this.i18nResourcesBundle = CustomBundleLoader.loadBundle("i18nresources", locale, Locale.ENGLISH);
    }

    public void loadLocalesBundle(Locale locale) {
        this.localesBundle = CustomBundleLoader.loadBundle("locales", locale, Locale.ENGLISH);
    }

    /**
     * A null locale returns null, and this also ends the fallback, because the fallback call
     * passes null as its own default. So at most two lookups run (e.g. "fr_FR", then "en") before
     * null comes back.
     */
    private static CustomPropertyBundle loadBundle(String bundleName, Locale locale, Locale defLoc) {
        if (locale == null)
            return null;
        else {
            CustomPropertyBundle bundle = null;
            if (bundleName != null) {
                String base = locale.toString();
                // Example: bundle "locales" with Locale.FRANCE gives "locales/custom_fr_FR" where
                // the separator is "/".
                String path = bundleName + CustomBundleLoader.fileSeparator + "custom_" + base;
                System.err.println("LOADING Resource path: " + path);
                InputStream is = ResourceUtil.getResourceStream(path);
                if (is != null) {
                    try {
                        bundle = new CustomPropertyBundle(is);
                        is.close();
                        if (bundle == null) {
                            System.err.println("ZGPropertyResourceBundle: resetting to default -- unable to load PropertyResourceBundle");
                            bundle = CustomBundleLoader.loadBundle(bundleName, defLoc, null);
                        }
                    } catch (IOException x) {
                        // A read or close failure is only printed and no fallback is tried; bundle
                        // keeps whatever was assigned before the exception.
                        System.err.println("ZGPropertyResourceBundle: problem loading bundle:");
                        x.printStackTrace();
                    }
                } else {
                    // fall back to the default locale
                    bundle = CustomBundleLoader.loadBundle(bundleName, defLoc, null);
                }
            }
            return bundle;
        }
    }
}
