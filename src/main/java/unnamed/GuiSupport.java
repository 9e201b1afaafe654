package unnamed;

import javax.swing.UIManager;

/** How the installer's windows look: whether the system's own look is in use. */
public class GuiSupport {
    /** Set when the look in use is the system's native one. */
    public static boolean nativeLook = UIManager.getLookAndFeel() != null && UIManager.getLookAndFeel().isNativeLookAndFeel();

    /** The image at the class-path path (see ImageLoader), drawn for the component. */
    public static java.awt.Image loadImage(String path, java.awt.Component observer) {
        return ImageLoader.load(path, observer);
    }
}
