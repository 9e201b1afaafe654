/*
 * Loads each class named in CLASSES to warm the class loader. Only the first call to preload()
 * does the work, and later calls return at once. A name that fails to load is logged and skipped,
 * so one missing class never stops the rest. A summary of how many loaded and how long it took
 * goes to DebugLog.
 */
package unnamed;

/**
 * Loads the classes the GUI installer needs first, on a background thread while the splash shows,
 * so the first panels appear without the class-loading pause. Missing classes are skipped.
 */
public class ResourcePreloader {

    private static final String[] CLASSES = {
            "java.awt.Frame",
            "java.awt.Dialog",
            "java.awt.Button",
            "java.awt.Label",
            "java.awt.TextArea",
            "java.awt.Choice",
            "java.awt.Checkbox",
            "java.awt.List",
            "javax.swing.JFrame",
            "javax.swing.JPanel",
            "javax.swing.JButton",
            "javax.swing.JLabel",
            "javax.swing.JTextArea",
            "javax.swing.JScrollPane",
            "javax.swing.JRadioButton",
            "javax.swing.JCheckBox",
            "javax.swing.JProgressBar",
            "com.zerog.ia.installer.actions.InstallPanelAction",
            "unnamed.ActionPanel",
            "unnamed.GuiDialog",
            "com.zerog.awt.ZGStandardDialog"};

    private static boolean preloaded = false;

    public static void preload() {
        // The flag is checked and set under the class lock, so two threads calling at once still
        // load the list only once; the loading itself runs outside the lock.
        synchronized (ResourcePreloader.class) {
            if (preloaded) {
                return;
            }
            preloaded = true;
        }
        long start = System.currentTimeMillis();
        int loaded = 0;
        for (int i = 0; i < CLASSES.length; i++) {
            try {
                Class.forName(CLASSES[i]);
                loaded++;
            } catch (Throwable t) {
                DebugLog.log("ResourcePreloader: skipped " + CLASSES[i] + ": " + t);
            }
        }
        DebugLog.log("ResourcePreloader: loaded " + loaded + " classes in "
                + (System.currentTimeMillis() - start) + " ms");
    }
}
