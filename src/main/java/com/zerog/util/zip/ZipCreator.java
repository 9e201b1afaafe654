package com.zerog.util.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes a zip file entry by entry, compressed or stored. */
public class ZipCreator {
    private final ZipOutputStream out;

    public ZipCreator(File file, boolean compress) throws IOException {
        out = new ZipOutputStream(new FileOutputStream(file));
        out.setMethod(compress ? ZipOutputStream.DEFLATED : ZipOutputStream.STORED);
    }

    /** Writes the entry with the stream's content; the stream is read to its end, not closed. */
    public void writeEntry(InputStream in, ZipEntry entry) throws IOException {
        out.putNextEntry(entry);
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.closeEntry();
    }

    public void close() throws IOException {
        out.close();
    }
}
