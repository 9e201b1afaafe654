package unnamed;

import javax.swing.JButton;

/** A push button of the installer's panels. */
public class PushButton extends JButton implements DialogButton {

    public PushButton(String label) {
        super(label);
    }
}
