package unnamed;

/**
 * Checks of conditions the code relies on; a failed one is a programming error.
 */
public class Assertions {
    public static void notNull(String message, Object o) {
        if (o == null) {
            throw new IllegalStateException(message);
        }
    }

    public static void isTrue(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
