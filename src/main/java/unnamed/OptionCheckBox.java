package unnamed;

/** A check box of the designer's panels under the name some panels use (see StyledCheckBox). */
public class OptionCheckBox extends DesignerCheckBox {

    public OptionCheckBox() {
        super();
    }

    public OptionCheckBox(String label) {
        super(label);
    }

    public OptionCheckBox(String label, boolean selected) {
        super(label, selected);
    }
}
