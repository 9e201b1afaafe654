package unnamed;

import java.awt.Frame;

/**
 * The dialog that tells the author what the designer is doing (ProgressDialog) under the name its
 * callers use; the code that opens it disposes of it when the work is done.
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Frame parent, String title, String message, int progressType) {
        super(parent, title, message, progressType);
    }

    /** A wait dialog for work of unknown length, modal or not as asked. */
    public WaitDialog(Frame parent, String title, String message, boolean modal) {
        super(parent, title, message, 0);
        setModal(modal);
    }
}
