package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

/**
 * An archive entry whose content comes from a stream: the stream is read to the end here to learn
 * the size and checksum that a stored entry must carry, so the content is read again to write it.
 */
public class ZeroGStreamArchiveEntry extends ZeroGArchiveEntry {
    public ZeroGStreamArchiveEntry(String name, int method, long size, InputStream in) throws IOException {
        super(name, method, size);
        CRC32 crc = new CRC32();
        long count = 0;
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            crc.update(buf, 0, n);
            count += n;
        }
        entry.setSize(count);
        entry.setCrc(crc.getValue());
        if (method == ZipEntry.STORED) {
            entry.setCompressedSize(count);
        }
    }
}
