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

    /** Writes the entry with the content of its file (a folder becomes a folder entry). */
    public void addEntry(unnamed.ZipFileEntry entry) throws IOException {
        if (entry.file.isDirectory()) {
            ZipEntry dir = new ZipEntry(entry.getName().endsWith("/") ? entry.getName() : entry.getName() + "/");
            dir.setTime(entry.getTime());
            dir.setMethod(ZipEntry.STORED);
            dir.setSize(0);
            dir.setCompressedSize(0);
            dir.setCrc(0);
            out.putNextEntry(dir);
            out.closeEntry();
            return;
        }
        InputStream in = new java.io.FileInputStream(entry.file);
        try {
            writeEntry(in, entry);
        } finally {
            in.close();
        }
    }

    /** Writes an entry under the path with the stream's content (read to its end, not closed). */
    public void addStream(InputStream in, String path) throws IOException {
        ZipEntry entry = new ZipEntry(path);
        entry.setMethod(ZipEntry.DEFLATED);
        writeEntry(in, entry);
    }

    /** Ends the archive and closes its file. */
    public void finish() throws IOException {
        out.finish();
        out.close();
    }
}
