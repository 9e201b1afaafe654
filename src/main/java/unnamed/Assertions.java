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

    /** A condition the code relies on, without a message of its own. */
    public static void check(boolean condition) {
        isTrue("assertion failed", condition);
    }

    public static void check(String message, boolean condition) {
        isTrue(message, condition);
    }

    /** A branch the code never reaches: always a programming error. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
