package unnamed;

import java.io.File;
import java.util.zip.ZipEntry;

/**
 * A zip entry whose content is a file on disk: the entry name (separators turned to '/', no
 * leading one), the compression method (ZipEntry.DEFLATED or STORED) and the time (-1 for the
 * file's own modification time).
 */
public class ZipFileEntry extends ZipEntry {
    public final File file;

    public ZipFileEntry(String name, int method, long time, File file) {
        super(entryName(name));
        this.file = file;
        setMethod(method);
        setTime(time == -1L ? file.lastModified() : time);
        if (method == ZipEntry.STORED && file.isFile()) {
            setSize(file.length());
            setCompressedSize(file.length());
            setCrc(crcOf(file));
        }
    }

    private static String entryName(String name) {
        String n = name.replace('\\', '/');
        while (n.startsWith("/")) {
            n = n.substring(1);
        }
        return n;
    }

    private static long crcOf(File file) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        try {
            java.io.InputStream in = new java.io.FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    crc.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("cannot read " + file + ": " + e.getMessage());
        }
        return crc.getValue();
    }
}
