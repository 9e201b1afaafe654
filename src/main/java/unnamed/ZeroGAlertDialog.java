package unnamed;

import java.awt.Frame;

/** The designer's alert (AlertDialog) under the name some action customizers use. */
public class ZeroGAlertDialog extends AlertDialog {

    public ZeroGAlertDialog(Frame owner, String title, String message) {
        super(owner, title, message);
    }

    public ZeroGAlertDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }
}
