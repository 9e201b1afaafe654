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
    private final File file;
    /** Whether entries that name no method of their own are compressed; else they are stored. */
    public boolean compressEntries;

    public ZipCreator(File file, boolean compress) throws java.io.FileNotFoundException {
        out = new ZipOutputStream(new FileOutputStream(file));
        this.file = file;
        setCompress(compress);
    }

    /** The zip file written. */
    public File getFile() {
        return file;
    }

    /** Whether entries that name no method of their own are compressed. */
    public boolean isCompressed() {
        return compressEntries;
    }

    /** Sets the method of the entries written from now on that name no method of their own. */
    public void setCompress(boolean compress) {
        this.compressEntries = compress;
        out.setMethod(compress ? ZipOutputStream.DEFLATED : ZipOutputStream.STORED);
    }

    /** Writes the entry with the stream's content; the stream is read to its end, not closed. */
    public void writeEntry(InputStream in, ZipEntry entry) throws IOException {
        if (entry.getMethod() == -1) {
            entry.setMethod(compressEntries ? ZipEntry.DEFLATED : ZipEntry.STORED);
        }
        byte[] buf = new byte[8192];
        int n;
        if (entry.getMethod() == ZipEntry.STORED && (entry.getSize() < 0 || entry.getCrc() < 0)) {
            // a stored entry gives its size and CRC before its data: the content is read first
            java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
            while ((n = in.read(buf)) != -1) {
                content.write(buf, 0, n);
            }
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(content.toByteArray());
            entry.setSize(content.size());
            entry.setCompressedSize(content.size());
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            content.writeTo(out);
            out.closeEntry();
            return;
        }
        out.putNextEntry(entry);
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
        closeArchive();
    }

    /** finish(), under the name the build's zip utility uses. */
    public void closeArchive() throws IOException {
        out.finish();
        out.close();
    }
}
