package unnamed;

import java.awt.Frame;

/**
 * The designer's dialog base (DesignerDialog) under the name some customizers use for a dialog
 * they fill themselves: modal unless told otherwise.
 */
public class ModalDialog extends DesignerDialog {

    public ModalDialog(Frame frame, String title) {
        super(frame, title, true);
    }

    public ModalDialog(Frame frame, boolean modal) {
        super(frame, modal);
    }
}
