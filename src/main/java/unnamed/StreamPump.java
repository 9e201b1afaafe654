/*
 * Copies an input stream to an output stream until end of data, then flushes the output, without
 * closing either stream. The two-argument copy uses one shared 16 KB buffer, while run copies
 * between the buffered fields with its own 1 KB buffer and then closes both.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamPump implements Runnable {
    private BufferedInputStream input;
    private BufferedOutputStream output;
    private static byte[] sharedBuffer = null;

    private static byte[] getSharedBuffer() {
        if (sharedBuffer == null) {
            sharedBuffer = new byte[16384];
        }
        return sharedBuffer;
    }

    public static void copy(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        int n = 0;
        while (n != -1) {
            // The lock covers one read and its write, so callers sharing a buffer take turns chunk
            // by chunk and each chunk reaches its own output.
            synchronized (buffer) {
                n = input.read(buffer);
                if (n != -1) {
                    output.write(buffer, 0, n);
                }
            }
        }
        output.flush();
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        getSharedBuffer();
        copy(input, output, getSharedBuffer());
    }

    public void run() {
        byte[] buffer = new byte[1024];
        try {
            copy(input, output, buffer);
        } catch (IOException e) {
        } finally {
            // IOExceptions from copying or from closing are dropped here.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
    }

}
