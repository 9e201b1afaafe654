package unnamed;

/** The wrapping label under the name some panels use. */
public class ZeroGMultiLineLabel extends MultiLineLabel {

    public ZeroGMultiLineLabel(String text) {
        super(text);
    }

    /** An empty label whose text is set later. */
    public ZeroGMultiLineLabel() {
        this("");
    }

    /** The font style (java.awt.Font's PLAIN, BOLD, ITALIC) kept for every font set; -1 none. */
    private int style = -1;

    /** Shows the text in the style given, also in any font set later. */
    public void setStyle(int style) {
        this.style = style;
        if (getFont() != null) {
            setFont(getFont());
        }
    }

    public void setFont(java.awt.Font font) {
        super.setFont(font != null && style >= 0 ? font.deriveFont(style) : font);
    }
}
