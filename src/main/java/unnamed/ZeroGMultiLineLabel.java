package unnamed;

/** The wrapping label under the name some panels use. */
public class ZeroGMultiLineLabel extends MultiLineLabel {

    public ZeroGMultiLineLabel(String text) {
        super(text);
    }
}
