package unnamed;

/** A check box of the designer's panels under the name some panels use (see StyledCheckBox). */
public class LabeledCheckBox extends DesignerCheckBox {

    public LabeledCheckBox() {
        super();
    }

    public LabeledCheckBox(String label) {
        super(label);
    }

    public LabeledCheckBox(String label, boolean selected) {
        super(label, selected);
    }
}
