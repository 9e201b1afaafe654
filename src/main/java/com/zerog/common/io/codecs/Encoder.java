package com.zerog.common.io.codecs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a file in an encoded form: set the source, then encode into a file or a stream. */
public interface Encoder {
    public void setSource(File source);

    /** Writes the encoded form of the source as the file of that name in the folder. */
    public void encode(String folder, String name) throws IOException;

    /** Writes the encoded form of the source to the stream (not closed). */
    public void encode(OutputStream out) throws IOException;
}
