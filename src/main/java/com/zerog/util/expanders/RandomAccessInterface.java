package com.zerog.util.expanders;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/** An expander that can read one entry of an archive file without expanding the others. */
public interface RandomAccessInterface {
    public InputStream findEntry(ZipFile zipFile, String entryName, String installDir, boolean shouldUninstall, boolean isMB, String po) throws IOException;
}
