package unnamed;

import java.awt.Window;

/** What dialogs do before they are shown. */
public class DialogUtil {

    /** Places the dialog, at its packed size, in the middle of the screen. */
    public static void prepare(Window dialog) {
        GuiUtil.centerWindow(dialog);
    }
}
