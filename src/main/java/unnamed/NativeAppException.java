package unnamed;

/**
 * Raised when a native application (an archive expander on the Mac) cannot be found, started or
 * reached; error carries the system's error number (-43 file not found, -609 application not
 * running...).
 */
public class NativeAppException extends Exception {
    public final NativeError error;

    public NativeAppException(int errorNumber, String message) {
        super(message);
        this.error = new NativeError(errorNumber, message);
    }

    /** The system error behind a NativeAppException. */
    public static class NativeError extends Exception {
        private final int errorNumber;

        public NativeError(int errorNumber, String message) {
            super(message + " (error " + errorNumber + ")");
            this.errorNumber = errorNumber;
        }

        public int getErrorNumber() {
            return errorNumber;
        }
    }
}
