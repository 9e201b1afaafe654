package unnamed;

import java.awt.Frame;

/** The designer's alert (AlertDialog) at the error level, with a title and the error's text. */
public class ErrorDialog extends AlertDialog {

    public ErrorDialog(Frame owner, String title, String message) {
        super(owner, title, null, message, ERROR_ALERT);
    }
}
