package com.zerog.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import unnamed.BuildFileEntry;
import unnamed.DirectoryEntry;

/**
 * Where a build writes the installer's archive entries.
 */
public interface ZGBuildOutputStream {
    public void putEntry(InputStream in, ZipEntry entry) throws ZipException, IOException;

    /** Writes an entry whose content is read from a file of the author's machine. */
    public void addEntry(BuildFileEntry entry) throws IOException;

    /** Writes an entry with the stream's content (read to its end), under the zip utility's name. */
    default void writeEntry(InputStream in, ZipEntry entry) throws IOException {
        putEntry(in, entry);
    }

    /** Writes an entry that only stands for a folder: no content. */
    default void putDirectoryEntry(DirectoryEntry entry) throws IOException {
        putEntry(new ByteArrayInputStream(new byte[0]), entry);
    }
}
