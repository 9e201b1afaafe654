package unnamed;

import java.awt.Frame;
import java.awt.Image;

/** The indeterminate progress dialog under the name some callers use. */
public class IndeterminateDialog extends AWTIndeterminateProgressBarDialog {
    public IndeterminateDialog(Frame owner, Image image, String title, String message, int style) {
        super(owner, image, title, message, style);
    }
}
