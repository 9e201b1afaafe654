package unnamed;

/** A radio button of the designer's panels (DesignerRadioButton) under the name some panels use. */
public class OptionRadioButton extends DesignerRadioButton {

    public OptionRadioButton(String label) {
        super(label);
    }

    public OptionRadioButton(String label, boolean selected) {
        super(label, selected);
    }
}
