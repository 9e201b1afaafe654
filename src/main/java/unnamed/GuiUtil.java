package unnamed;

/** Window and toolkit helpers. */
public class GuiUtil {
    /** Returns when this VM has Swing; throws NoClassDefFoundError when it has not. */
    public static void checkSwingAvailable() {
        try {
            Class.forName("javax.swing.JComponent");
            Class.forName("javax.swing.UIManager");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
