package com.zerog.ia.platform;

import java.io.File;
import java.io.IOException;

/** What the runtime asks of the operating system: its temp folder and starting programs. */
public interface PlatformServices {
    public String getTemporaryDirectoryPath();

    /**
     * Starts program with the arguments in workingDir, waiting for it to end when asked. Returns
     * its exit code, or 0 when not waiting.
     */
    public int startProcess(File program, String[] arguments, String workingDir, boolean waitForExit)
            throws IOException;
}
