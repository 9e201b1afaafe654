package unnamed;

/** A check box of the designer's panels under the name some panels use (see StyledCheckBox). */
public class ThemedCheckBox extends DesignerCheckBox {

    public ThemedCheckBox() {
        super();
    }

    public ThemedCheckBox(String label) {
        super(label);
    }

    public ThemedCheckBox(String label, boolean selected) {
        super(label, selected);
    }
}
