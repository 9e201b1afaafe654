package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.PropertyResourceBundle;

/**
 * One of the designer's custom locale bundles ("custom_" and the locale, e.g.
 * i18nresources/custom_fr), read as a properties file from the stream CustomBundleLoader opens.
 */
public class CustomPropertyBundle extends PropertyResourceBundle {
    public CustomPropertyBundle(InputStream in) throws IOException {
        super(in);
    }
}
