package unnamed;

/** A label of the designer's panels (DesignerLabel) under the name the obfuscated task panels use. */
public class ZeroGhd extends DesignerLabel {
    public ZeroGhd(String text) {
        super(text);
    }

    public ZeroGhd(String text, int alignment) {
        super(text, alignment);
    }
}
