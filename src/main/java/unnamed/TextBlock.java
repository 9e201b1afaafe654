package unnamed;

/** A block of wrapped text on a panel, whose content the panel may replace. */
public class TextBlock extends MultiLineLabel {

    public TextBlock(String text) {
        super(text);
    }

    public void setContent(String text) {
        setText(text == null ? "" : text);
    }
}
