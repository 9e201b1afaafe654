/*
 * Presents a sequence of input streams as one stream. Each read goes to the current stream, and
 * when that stream reports end of data (-1) the read moves on to the next stream from an
 * enumeration over the vector built at construction. getCurrent fetches the first stream when it
 * is first needed, and advance steps forward and reports whether another stream existed. Once the
 * enumeration runs out, the last stream stays current. close closes every stream held, including
 * any never read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ConcatInputStream extends InputStream {
    private int index = 0;
    private InputStream current = null;
    private Vector streams = null;
    private Enumeration streamEnum = null;

    public ConcatInputStream(InputStream[] streams) {
        this.streams = new Vector(streams.length);
        for (int i = 0; i < streams.length; i++) {
            this.streams.addElement(streams[i]);
        }
        // The enumeration is taken once, here, so streams are consumed in array order and each is
        // consumed only once.
        this.streamEnum = this.streams.elements();
        index = 0;
        current = null;
    }

    public ConcatInputStream() {
        streams = new Vector();
        this.streamEnum = this.streams.elements();
        index = 0;
        current = null;
    }

    /**
     * current is null only before the first read or when no streams were given, so an empty list
     * makes every read return -1.
     */
    private InputStream getCurrent() {
        if (current == null) {
            advance();
        }
        return current;
    }

    private boolean advance() {
        if (streamEnum.hasMoreElements()) {
            current = (InputStream) streamEnum.nextElement();
            return true;
        }
        return false;
    }

    public int read() throws IOException {
        if (getCurrent() == null) {
            return -1;
        }
        int result = getCurrent().read();
        // This loops rather than advancing once, so an empty stream in the middle is passed over.
        // For example, streams of 3, 0 and 2 bytes still yield all 5 bytes before -1.
        while (result == -1 && advance()) {
            result = getCurrent().read();
        }
        return result;
    }

    public int read(byte[] b) throws IOException {
        if (getCurrent() == null) {
            return -1;
        }
        int result = getCurrent().read(b);
        while (result == -1 && advance()) {
            result = getCurrent().read(b);
        }
        return result;
    }

    /**
     * A single call returns bytes from one stream only and never spans a boundary, so asking for
     * 10 bytes when 4 remain in the current stream gets at most 4.
     */
    public int read(byte[] b, int off, int len) throws IOException {
        if (getCurrent() == null) {
            return -1;
        }
        int result = getCurrent().read(b, off, len);
        while (result == -1 && advance()) {
            result = getCurrent().read(b, off, len);
        }
        return result;
    }

    /**
     * Every stream given at construction is closed, including those never reached, while the lock
     * on the vector is held.
     */
    public void close() throws IOException {
        synchronized (streams) {
            for (Enumeration elements = streams.elements(); elements.hasMoreElements(); ) {
                InputStream is = (InputStream) elements.nextElement();
                is.close();
            }
        }
    }
}
