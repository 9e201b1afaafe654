package unnamed;

import java.awt.Frame;

/**
 * The designer's dialog base (BaseDialog) under the name the designer's dialogs use. While shown
 * it counts as an open dialog of the DialogQueue, so queued alerts wait until it is gone; a tool
 * dialog (a palette kept open beside the main window) does not hold them back and keeps the place
 * it gave itself instead of being centred. With autoDispose the dialog is disposed of when hidden.
 */
public class DesignerDialog extends BaseDialog {

    public boolean toolDialog = false;
    public boolean autoDispose = false;
    private boolean disposing = false;

    public DesignerDialog(Frame frame) {
        super(frame);
    }

    public DesignerDialog(Frame frame, boolean modal) {
        super(frame, modal);
    }

    public DesignerDialog(Frame frame, String title) {
        super(frame, title);
    }

    public DesignerDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    public void show() {
        if (toolDialog) {
            skipPlacement = true;
        } else {
            DialogQueue.getInstance().addOpenDialog(this);
        }
        super.show();
    }

    public void hide() {
        super.hide();
        if (!toolDialog) {
            DialogQueue.getInstance().removeOpenDialog(this);
        }
        if (autoDispose && !disposing) {
            disposing = true;
            try {
                dispose();
            } finally {
                disposing = false;
            }
        }
    }
}
