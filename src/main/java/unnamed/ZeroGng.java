package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds a sentinel in a stream. The sentinel is stored shifted: each of its bytes is the stored
 * value plus the offset, so the code that holds it never holds the sentinel itself.
 */
public class ZeroGng {
    /** Largest run of bytes that may follow a found sentinel and still be reset to. */
    private static final int MARK_LIMIT = 1 << 24;

    /**
     * Reads the stream up to the end of the first sentinel. On success the stream is marked just
     * after the sentinel and the position of that point is returned; -1 when the stream ends first.
     */
    public static long a(InputStream in, int[] sentinel, int offset) throws IOException {
        int[] window = new int[sentinel.length];
        long position = 0;
        int read;
        while ((read = in.read()) != -1) {
            position++;
            System.arraycopy(window, 1, window, 0, window.length - 1);
            window[window.length - 1] = read;
            if (position >= sentinel.length && matches(window, sentinel, offset)) {
                in.mark(MARK_LIMIT);
                return position;
            }
        }
        return -1L;
    }

    private static boolean matches(int[] window, int[] sentinel, int offset) {
        for (int i = 0; i < sentinel.length; i++) {
            if (window[i] != sentinel[i] + offset) {
                return false;
            }
        }
        return true;
    }
}
