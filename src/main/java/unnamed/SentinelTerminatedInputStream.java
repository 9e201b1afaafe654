package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that ends where the end sentinel starts: the sentinel and all that follows it are
 * never returned.
 */
public class SentinelTerminatedInputStream extends FilterInputStream {
    private final int[] sentinel;
    /** Bytes read ahead that may be the start of the sentinel. */
    private final int[] pending;
    private int pendingCount = 0;
    private boolean ended = false;

    public SentinelTerminatedInputStream(InputStream in, int[] sentinel) throws IOException {
        super(in);
        this.sentinel = sentinel;
        this.pending = new int[sentinel.length];
    }

    public int read() throws IOException {
        if (ended) {
            return -1;
        }
        // Fill the look-ahead until it either differs from the sentinel or holds all of it.
        while (true) {
            if (pendingCount > 0 && !isSentinelPrefix()) {
                int first = pending[0];
                System.arraycopy(pending, 1, pending, 0, pendingCount - 1);
                pendingCount--;
                return first;
            }
            if (pendingCount == sentinel.length) {
                ended = true;
                return -1;
            }
            int next = in.read();
            if (next == -1) {
                if (pendingCount == 0) {
                    ended = true;
                    return -1;
                }
                // The stream ended inside a partial sentinel: hand those bytes on.
                int first = pending[0];
                System.arraycopy(pending, 1, pending, 0, pendingCount - 1);
                pendingCount--;
                return first;
            }
            pending[pendingCount++] = next;
        }
    }

    private boolean isSentinelPrefix() {
        for (int i = 0; i < pendingCount; i++) {
            if (pending[i] != sentinel[i]) {
                return false;
            }
        }
        return true;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        int count = 0;
        while (count < len) {
            int c = read();
            if (c == -1) {
                break;
            }
            b[off + count++] = (byte) c;
        }
        return count == 0 ? -1 : count;
    }

    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    public int available() throws IOException {
        return 0;
    }

    public boolean markSupported() {
        return false;
    }
}
