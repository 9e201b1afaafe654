package unnamed;

/**
 * A block of guidance text in an action's editor that wraps at the editor's width (see
 * MultiLineLabel). adjustSize, called once the label is in its panel, takes the panel's font and
 * colours and sizes the label to its wrapped text.
 */
public class ZeroGTextLabel extends MultiLineLabel {

    public ZeroGTextLabel(String text) {
        super(text);
    }

    public void adjustSize() {
        if (getParent() != null) {
            applyParentStyle();
        }
        setSize(getPreferredSize());
        revalidate();
    }
}
