package unnamed;

/** The wrapping label under the name most panels use; updateText replaces its text. */
public class MultiLineLabel extends MultilineLabel {

    public MultiLineLabel(String text) {
        super(text == null ? "" : text);
    }

    public void updateText(String text) {
        setText(text == null ? "" : text);
    }

    /** A label never scrolls the view it sits in (its caret would, each time its text is set). */
    public void scrollRectToVisible(java.awt.Rectangle rect) {
    }
}
