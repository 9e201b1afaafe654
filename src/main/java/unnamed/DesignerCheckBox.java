package unnamed;

/** A check box of the designer's panels (see StyledCheckBox). */
public class DesignerCheckBox extends StyledCheckBox {

    public DesignerCheckBox() {
        super();
    }

    public DesignerCheckBox(String label) {
        super(label);
    }

    public DesignerCheckBox(String label, boolean selected) {
        super(label, selected);
    }
}
