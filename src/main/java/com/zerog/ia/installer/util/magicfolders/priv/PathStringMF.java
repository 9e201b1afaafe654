package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Folder 1202, $PATH_STRING$: the folders of the system's search path (the PATH environment
 * variable), joined with the platform's path separator as PATH has them.
 */
public class PathStringMF extends MagicFolder {

    public PathStringMF() {
        super(1202, "PATH_STRING");
        // Used by searches only: offered under no group in the designer.
        platforms = 0;
    }

    protected String getDefaultPath() {
        String path = System.getenv("PATH");
        return path == null ? "" : path;
    }
}
