package com.zerog.ia.installer.util;

/**
 * One line of a bill of materials: a path the installer puts on the target, where it is placed,
 * whether it is a folder, and its Unix permissions.
 */
public class BOMEntry {
    public final String sourcePath;
    public final String destinationPath;
    public final boolean isDirectory;
    public final String permissions;

    public BOMEntry(String sourcePath, String destinationPath, boolean isDirectory, String permissions) {
        this.sourcePath = sourcePath;
        this.destinationPath = destinationPath;
        this.isDirectory = isDirectory;
        this.permissions = permissions;
    }

    public String toString() {
        return (isDirectory ? "d " : "f ") + permissions + " " + sourcePath
                + (destinationPath == null || destinationPath.length() == 0 ? "" : " -> " + destinationPath);
    }
}
