package unnamed;

import javax.swing.UIManager;

/**
 * Sets up the toolkit for the GUI installer once the install script is loaded: in Swing mode
 * (UI mode 2) it switches to the system look and feel, so the panels look native. It runs once.
 */
public class GuiInitializer {

    private static boolean initialized = false;

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (LaunchOptions.getUiMode() == 2) {
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Throwable t) {
                // The default look and feel stays.
                DebugLog.log("GuiInitializer: could not set the system look and feel: " + t);
            }
        }
    }
}
