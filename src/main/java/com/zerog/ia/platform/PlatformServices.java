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

    /**
     * Runs the command (its words), waiting for it to end when asked; its output and error output
     * are echoed with the prefix in front when asked. True when it ran and, if waited for, exited
     * with 0.
     */
    public boolean execCommandLine(String[] command, boolean waitForExit, String prefix, boolean echoOutput,
            boolean echoErrors);
}
