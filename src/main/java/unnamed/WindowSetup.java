package unnamed;

import java.awt.Window;

/** GuiUtil's window set-up under the name the about dialog uses. */
public class WindowSetup extends GuiUtil {

    /** Gives the window the dialog font and text colour; the caller packs it afterwards. */
    public static void prepare(Window window) {
        initDialog(window);
    }
}
