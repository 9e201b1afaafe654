package unnamed;

/** A radio button of the designer's panels (DesignerRadioButton) under the name the obfuscated task panels use. */
public class ZeroGin extends DesignerRadioButton {
    public ZeroGin(String label) {
        super(label);
    }
}
