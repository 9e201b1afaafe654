package unnamed;

import java.awt.Frame;

/** A designer dialog (DesignerDialog) under the name the action editors use for their own dialogs. */
public class ZeroGDialog extends DesignerDialog {

    public ZeroGDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }
}
