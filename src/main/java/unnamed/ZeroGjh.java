package unnamed;

/** A check box of the designer's panels (DesignerCheckBox) under the name the obfuscated task panels use. */
public class ZeroGjh extends DesignerCheckBox {
    public ZeroGjh(String label) {
        super(label);
    }
}
