package unnamed;

/** The wrapping hint label under a field (ZeroGMultiLineLabel) under the name the install panel editor uses. */
public class ZeroGHintLabel extends ZeroGMultiLineLabel {

    public ZeroGHintLabel(String text) {
        super(text);
    }
}
