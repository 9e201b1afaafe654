package com.zerog.util.expanders;

/**
 * Told by an expander of what it writes: the bytes written (progress), and each file and folder
 * made, for the install log and the uninstaller.
 */
public interface ExpandListener {
    public void bytesWritten(ExpandEvent event);

    public void writeFilePathToInstallerLog(String path, boolean isDirectory, boolean shouldUninstall);
}
