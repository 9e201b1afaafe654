package unnamed;

import java.awt.Window;

/** What dialogs do before they are shown. */
public class DialogUtil {

    /** Places the dialog, at its packed size, in the middle of the screen. */
    public static void prepare(Window dialog) {
        GuiUtil.centerWindow(dialog);
    }

    /**
     * Where the dialog is on the screen: its on-screen location while shown, else the given
     * location (a window's own location is in screen coordinates).
     */
    public static java.awt.Point screenLocation(java.awt.Window dialog, java.awt.Point location) {
        if (dialog != null && dialog.isShowing()) {
            return dialog.getLocationOnScreen();
        }
        return new java.awt.Point(location);
    }

    /** The location nearest to (x, y) at which the whole dialog is on the screen. */
    public static java.awt.Point fitLocation(Window dialog, int x, int y) {
        java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension size = dialog.getSize();
        x = Math.max(0, Math.min(x, screen.width - size.width));
        y = Math.max(0, Math.min(y, screen.height - size.height));
        return new java.awt.Point(x, y);
    }
}
