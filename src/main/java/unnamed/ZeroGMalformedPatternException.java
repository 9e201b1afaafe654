package unnamed;

/** A regular expression that does not compile (see ZeroGRegularExpression); the message says why. */
public class ZeroGMalformedPatternException extends ZeroGRegExpException {
    public ZeroGMalformedPatternException(String message) {
        super(message);
    }
}
