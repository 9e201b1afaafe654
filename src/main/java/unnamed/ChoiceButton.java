package unnamed;

import javax.swing.JRadioButton;

/** A radio button of the installer's panels, under the name some panels use (see RadioOption). */
public class ChoiceButton extends JRadioButton implements CheckBoxControl {
    public ChoiceButton(String label) {
        super(label);
    }
}
