package unnamed;

/** A block of text that wraps at the panel's width, under the name some panels use (see MultiLineLabel). */
public class ZeroGTextBlock extends MultiLineLabel {

    public ZeroGTextBlock(String text) {
        super(text);
    }
}
