package unnamed;

/** Thrown by ZeroGRegExp for a regular expression that does not compile; the message says why. */
public class ZeroGRegExpException extends Exception {
    public ZeroGRegExpException(String message) {
        super(message);
    }
}
