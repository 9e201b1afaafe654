package unnamed;

/**
 * The text at the head of a panel, which the panel may change each time it is shown; the text may
 * run over several lines.
 */
public class ZeroGHeaderText extends ZeroGMultiLineLabel {
    public ZeroGHeaderText(String text) {
        super(text == null ? "" : text);
    }

    public void updateText(String text) {
        setText(text == null ? "" : text);
    }
}
