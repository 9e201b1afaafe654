package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The streams that console and silent mode write to the user on. They pass through to the
 * process's standard output and error, and say nothing while disabled (while a prompt owns the
 * console). Also reached as ConsoleOutput.
 */
public class ConsoleStreams {
    public static PrintStream out;
    public static PrintStream err;

    private static boolean enabled = true;

    static {
        initialize();
    }

    /** Binds out and err to the standard output and error in use now. */
    public static void initialize() {
        out = new PrintStream(new Gate(System.out), true);
        err = new PrintStream(new Gate(System.err), true);
    }

    public static void setEnabled(boolean value) {
        if (!value) {
            out.flush();
            err.flush();
        }
        enabled = value;
    }

    private static class Gate extends FilterOutputStream {
        Gate(OutputStream target) {
            super(target);
        }

        public void write(int b) throws IOException {
            if (enabled) {
                out.write(b);
            }
        }

        public void write(byte[] b, int off, int len) throws IOException {
            if (enabled) {
                out.write(b, off, len);
            }
        }
    }
}
