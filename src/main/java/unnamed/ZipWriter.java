package unnamed;

import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * Writes entries, whole or a byte range of them, into one archive through its {@link ZipCreator}.
 * Each entry's content is first copied to a temporary file, so that its size and checksum are
 * known before it is written (a stored entry needs them), and the size a disk gives it is known.
 */
public class ZipWriter {
    private final ZipCreator creator;

    public ZipWriter(ZipCreator creator) {
        this.creator = creator;
    }

    public File getFile() {
        return creator.getFile();
    }

    public void setCompress(boolean compress) {
        creator.setCompress(compress);
    }

    /** Writes the entry with its whole content. */
    public void putEntry(ArchiveEntry entry) throws IOException {
        InputStream in = entry.getInputStream();
        try {
            putEntry(in, entry.zipEntry);
        } finally {
            in.close();
        }
    }

    /** Writes the entry with the stream's content (read to its end, not closed); the entry's size is set. */
    public void putEntry(InputStream in, ZipEntry entry) throws ZipException, IOException {
        EntryOffset written = write(in, entry, Long.MAX_VALUE);
        entry.setSize(written.bytesWritten);
    }

    /** Writes the bytes from {@code from} up to {@code to} of the entry's content as an entry of this archive. */
    public EntryOffset writeEntry(ArchiveEntry entry, long from, long to) throws IOException {
        InputStream in = entry.getInputStream();
        try {
            long skipped = 0;
            while (skipped < from) {
                long n = in.skip(from - skipped);
                if (n <= 0) {
                    if (in.read() == -1) {
                        break;
                    }
                    n = 1;
                }
                skipped += n;
            }
            EntryOffset written = write(in, entry.zipEntry, to - from);
            written.complete = from + written.bytesWritten >= entry.zipEntry.getSize();
            return written;
        } finally {
            in.close();
        }
    }

    /**
     * Writes at most {@code maxBytes} more of the stream as an entry of this archive; the result
     * says whether the stream ended.
     */
    public EntryOffset writeStream(InputStream in, ZipEntry entry, long maxBytes) throws ZipException, IOException {
        return write(in, entry, maxBytes);
    }

    public void finish() throws IOException {
        creator.finish();
    }

    private EntryOffset write(InputStream in, ZipEntry entry, long limit) throws IOException {
        ZipEntry piece = new ZipEntry(entry.getName());
        if (entry.getTime() != -1) {
            piece.setTime(entry.getTime());
        }
        if (entry.getComment() != null) {
            piece.setComment(entry.getComment());
        }
        if (entry.getExtra() != null) {
            piece.setExtra(entry.getExtra());
        }
        int method = entry.getMethod();
        if (method == -1) {
            method = creator.isCompressed() ? ZipEntry.DEFLATED : ZipEntry.STORED;
        }
        piece.setMethod(method);
        EntryOffset result = new EntryOffset();
        File temp = File.createTempFile("zipentry", ".tmp");
        try {
            CRC32 crc = new CRC32();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                while (result.bytesWritten < limit) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, limit - result.bytesWritten));
                    if (n == -1) {
                        result.complete = true;
                        break;
                    }
                    out.write(buf, 0, n);
                    crc.update(buf, 0, n);
                    result.bytesWritten += n;
                }
            } finally {
                out.close();
            }
            if (!result.complete && in.markSupported()) {
                in.mark(1);
                result.complete = in.read() == -1;
                in.reset();
            }
            if (method == ZipEntry.STORED) {
                piece.setSize(result.bytesWritten);
                piece.setCompressedSize(result.bytesWritten);
                piece.setCrc(crc.getValue());
            }
            InputStream content = new FileInputStream(temp);
            try {
                creator.writeEntry(content, piece);
            } finally {
                content.close();
            }
        } finally {
            temp.delete();
        }
        result.storedSize = piece.getCompressedSize();
        return result;
    }
}
