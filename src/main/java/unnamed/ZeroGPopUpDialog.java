package unnamed;

import java.awt.Frame;

/** The designer's alert (AlertDialog) under the name the install set customizer uses. */
public class ZeroGPopUpDialog extends AlertDialog {

    public ZeroGPopUpDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }
}
