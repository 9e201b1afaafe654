package unnamed;

import javax.swing.UIManager;

/** How the installer's windows look: whether the system's own look is in use. */
public class GuiSupport {
    /** Set when the look in use is the system's native one. */
    public static boolean nativeLook = UIManager.getLookAndFeel() != null && UIManager.getLookAndFeel().isNativeLookAndFeel();
}
