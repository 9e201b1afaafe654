package unnamed;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a Mac file packed in MacBinary form (a 128-byte header with the name, Finder info and fork
 * lengths, then the data fork and the resource fork, each padded to 128 bytes), for
 * MacFileDecoder: readInfo first, then read gives the data fork and readResourceFork the resource
 * fork, each ending with -1.
 */
public class MacEncodedInputStream extends FilterInputStream {
    private String fileName;
    private long dataLeft;
    private long resourceLeft;
    private long dataPadding;
    private boolean headerRead = false;

    public MacEncodedInputStream(InputStream in) {
        super(in);
    }

    /** Reads the header and puts the file's 16 bytes of Finder info (type, creator, flags, location, folder) into info. */
    public void readInfo(byte[] info) throws IOException {
        byte[] header = new byte[128];
        readFully(header, 128);
        int nameLength = MacFileDecoder.unsignedByte(header[1]);
        if (header[0] != 0 || header[74] != 0 || nameLength < 1 || nameLength > 63) {
            throw new IOException("Not a MacBinary encoded file");
        }
        fileName = new String(header, 2, nameLength, "ISO-8859-1");
        System.arraycopy(header, 65, info, 0, 8);   // file type and creator
        info[8] = header[73];                       // Finder flags, high byte
        info[9] = header[101];                      // Finder flags, low byte
        System.arraycopy(header, 75, info, 10, 6);  // location in the window, folder
        dataLeft = MacFileDecoder.bytesToLong(header, 83, 4);
        resourceLeft = MacFileDecoder.bytesToLong(header, 87, 4);
        dataPadding = padding(dataLeft);
        long secondaryHeader = MacFileDecoder.bytesToLong(header, 120, 2);
        skipFully(secondaryHeader + padding(secondaryHeader));
        headerRead = true;
    }

    /** The file's name from the header. */
    public String getFileName() {
        return fileName;
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) == -1 ? -1 : (b[0] & 0xFF);
    }

    /** Reads from the data fork; -1 at its end. */
    public int read(byte[] b, int off, int len) throws IOException {
        if (!headerRead) {
            throw new IOException("MacBinary header not read");
        }
        if (dataLeft <= 0) {
            return -1;
        }
        int n = in.read(b, off, (int)Math.min(len, dataLeft));
        if (n < 0) {
            throw new EOFException("MacBinary data fork cut short");
        }
        dataLeft -= n;
        return n;
    }

    /** Reads from the resource fork (after the rest of the data fork is skipped); -1 at its end. */
    public int readResourceFork(byte[] b, int off, int len) throws IOException {
        if (!headerRead) {
            throw new IOException("MacBinary header not read");
        }
        if (dataLeft > 0 || dataPadding > 0) {
            skipFully(dataLeft + dataPadding);
            dataLeft = 0;
            dataPadding = 0;
        }
        if (resourceLeft <= 0) {
            return -1;
        }
        int n = in.read(b, off, (int)Math.min(len, resourceLeft));
        if (n < 0) {
            throw new EOFException("MacBinary resource fork cut short");
        }
        resourceLeft -= n;
        return n;
    }

    public long skip(long n) throws IOException {
        byte[] b = new byte[2048];
        long done = 0;
        while (done < n) {
            int r = read(b, 0, (int)Math.min(b.length, n - done));
            if (r == -1) {
                break;
            }
            done += r;
        }
        return done;
    }

    public boolean markSupported() {
        return false;
    }

    private static long padding(long length) {
        return (128 - length % 128) % 128;
    }

    private void readFully(byte[] b, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = in.read(b, done, len - done);
            if (n < 0) {
                throw new EOFException("MacBinary header cut short");
            }
            done += n;
        }
    }

    private void skipFully(long n) throws IOException {
        byte[] b = new byte[2048];
        while (n > 0) {
            int r = in.read(b, 0, (int)Math.min(b.length, n));
            if (r < 0) {
                throw new EOFException("MacBinary stream cut short");
            }
            n -= r;
        }
    }
}
