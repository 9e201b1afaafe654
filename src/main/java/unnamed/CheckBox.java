package unnamed;

import javax.swing.JCheckBox;

/** A check box of the installer's panels; a user-input panel reads whether it is checked. */
public class CheckBox extends JCheckBox implements CheckBoxControl {
    public CheckBox(String label) {
        super(label);
        setOpaque(false);
    }

    /** A labelled box, checked or not to begin with. */
    public CheckBox(String label, boolean selected) {
        this(label);
        setSelected(selected);
    }
}
