package unnamed;

/** A text area of the designer's panels (DesignerTextArea) under the name the obfuscated task panels use. */
public class ZeroGgs extends DesignerTextArea {
    public ZeroGgs(String text) {
        super(text);
    }

    /** addFieldListener under the panels' spelling. */
    public void a(FieldListener listener) {
        addFieldListener(listener);
    }

    /** The text (getText). */
    public String c() {
        return getText();
    }
}
