package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.util.Locale;

/**
 * Creates the installer's splash windows.
 */
public class SplashFactory {

    /**
     * A splash showing the image, with a progress bar when showProgress is set and a thin border
     * when bordered is set.
     */
    public static InstallerSplash createSplash(Image image, boolean showProgress, boolean bordered, Frame parent) {
        return new InstallerSplash(parent, image, showProgress, bordered);
    }

    /**
     * A splash that first asks the user to choose one of the given locales.
     */
    public static InstallerSplash createLocaleSplash(Image image, Locale[] locales, Frame parent) {
        return new LocaleSplash(parent, image, locales);
    }
}
