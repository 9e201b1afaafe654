package unnamed;

/** The wrapping prompt text of a panel, under the name the dialog panel uses; setDisplayText replaces it. */
public class ZeroGTextDisplay extends MultiLineLabel {
    public ZeroGTextDisplay(String text) {
        super(text);
    }

    public void setDisplayText(String text) {
        updateText(text);
    }
}
