package unnamed;

/** A radio button of the designer's action editors, under the name some editors use (see DesignerRadioButton). */
public class CustomizerRadioButton extends DesignerRadioButton {

    public CustomizerRadioButton(String label) {
        super(label);
    }

    public CustomizerRadioButton(String label, boolean selected) {
        super(label, selected);
    }
}
