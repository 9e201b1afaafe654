package unnamed;

/** A radio button of the installer's panels, under the name some panels use (see RadioOption). */
public class RadioButton extends ChoiceButton {
    public RadioButton(String label) {
        super(label);
    }

    /** A radio button that starts selected or not. */
    public RadioButton(String label, boolean selected) {
        super(label);
        setSelected(selected);
    }
}
