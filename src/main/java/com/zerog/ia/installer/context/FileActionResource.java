package com.zerog.ia.installer.context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file that the installer carries for a file action: its name, content, size and modification
 * time.
 */
public interface FileActionResource {
    public String getName();

    public InputStream getInputStream() throws IOException;

    /** The length in bytes, 0 when unknown. */
    public long getSize();

    /** getSize, under the name the native package actions use. */
    public long getLength();

    /** The modification time in milliseconds, -1 when unknown. */
    public long getTimestamp();
}
