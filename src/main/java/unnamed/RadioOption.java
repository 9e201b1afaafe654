package unnamed;

import javax.swing.JRadioButton;

/** A radio button of the installer's panels. */
public class RadioOption extends JRadioButton {

    public RadioOption(String label) {
        super(label);
        setOpaque(false);
    }
}
