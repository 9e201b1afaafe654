package unnamed;

/** A radio button of the designer's panels (see ChoiceButton), see-through on its panel. */
public class DesignerRadioButton extends RadioButton {

    public DesignerRadioButton(String label) {
        super(label);
        setOpaque(false);
    }

    public DesignerRadioButton(String label, boolean selected) {
        this(label);
        setSelected(selected);
    }
}
