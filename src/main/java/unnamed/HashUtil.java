package unnamed;

/**
 * Hash codes of text built up in a buffer.
 */
public class HashUtil {
    /** The hash of the buffer's text, as String.hashCode gives it. */
    public static int hash(StringBuffer buf) {
        return buf.toString().hashCode();
    }
}
