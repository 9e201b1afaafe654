package unnamed;

import java.awt.Frame;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The designer's alert (AlertDialog) under the name the task and action customizers use. Where a
 * customizer hands an image location (a class-path image such as "com/zerog/.../x.png") in place
 * of the narrative, that image is shown as the dialog's icon instead of as text.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Frame owner, String title, String message) {
        this(owner, title, null, message);
    }

    public MessageDialog(Frame owner, String title, String label, String narrativeOrImage) {
        this(owner, title, label, narrativeOrImage, INFORMATION_ALERT);
    }

    public MessageDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        this(owner, title, label, narrative, alertLevel, true);
    }

    public MessageDialog(Frame owner, String title, String label, String narrative, int alertLevel, boolean modal) {
        super(owner, title, label, imageOf(narrative) == null ? narrative : null, alertLevel, modal);
        URL image = imageOf(narrative);
        if (image != null) {
            iconLabel.setIcon(new ImageIcon(image));
        }
    }

    /** The class-path image that the text names, or null when it is plain text. */
    private static URL imageOf(String text) {
        if (text == null || text.indexOf(' ') != -1 || text.indexOf('\n') != -1) {
            return null;
        }
        String lower = text.toLowerCase();
        if (!lower.endsWith(".png") && !lower.endsWith(".gif") && !lower.endsWith(".jpg")) {
            return null;
        }
        return MessageDialog.class.getClassLoader().getResource(text);
    }

    public void setCheckBoxMessage(String message) {
        setCheckBoxLabel(message);
    }

    /** True when the dialog was closed with its default (OK) button. */
    public boolean isConfirmed() {
        return getLastButtonPressed() == DEFAULT_BUTTON;
    }
}
