package unnamed;

/** Checks of what the code takes for granted; a failed check throws IllegalStateException. */
public class ZeroGAssert {
    public static void fail(String message) {
        throw new IllegalStateException("Assertion failed: " + message);
    }

    public static void notNull(String message, Object value) {
        if (value == null) {
            fail(message);
        }
    }

    public static void isTrue(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }
}
