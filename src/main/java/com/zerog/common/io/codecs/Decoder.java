package com.zerog.common.io.codecs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an encoded stream (a MacBinary file...) back into the file it stands for, written into a
 * folder.
 */
public interface Decoder {
    public void setSource(InputStream in);

    /** Writes the file under the name the encoding carries; returns it. */
    public File decode(String directory) throws IOException;

    /** Writes the file under the given name; returns it. */
    public File decode(String directory, String name) throws IOException;
}
