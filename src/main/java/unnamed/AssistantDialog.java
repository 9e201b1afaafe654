package unnamed;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The designer's assistant dialog: the alert dialog with a body panel (OptionDialog) that the
 * assistant fills with its controls, an image of the caller's choosing in place of the alert icon,
 * and an OK button that the caller enables only while the choices made can be carried out.
 */
public class AssistantDialog extends OptionDialog {

    public AssistantDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative, QUERY_ALERT);
    }

    /** Shows the image where the alert icon stands; a missing image keeps the icon. */
    public void setImage(Image image) {
        if (image != null) {
            iconLabel.setIcon(new ImageIcon(image));
        }
    }

    public void setOkEnabled(boolean enabled) {
        setOkButtonEnabled(enabled);
    }
}
