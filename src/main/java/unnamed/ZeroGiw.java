package unnamed;

/** A text field of the designer's panels (DesignerTextField) under the name the obfuscated task panels use. */
public class ZeroGiw extends DesignerTextField {
    public ZeroGiw() {
        super();
    }

    /** addFieldListener under the panels' spelling. */
    public void a(FieldListener listener) {
        addFieldListener(listener);
    }
}
