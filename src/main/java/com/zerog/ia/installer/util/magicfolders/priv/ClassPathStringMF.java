package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Folder 1203, $CLASS_PATH_STRING$: the entries of the Java class path (the CLASSPATH environment
 * variable, else the installer VM's own), joined with the platform's path separator.
 */
public class ClassPathStringMF extends MagicFolder {

    public ClassPathStringMF() {
        super(1203, "CLASS_PATH_STRING");
        // Used by searches only: offered under no group in the designer.
        platforms = 0;
    }

    protected String getDefaultPath() {
        String path = System.getenv("CLASSPATH");
        if (path == null || path.length() == 0) {
            path = System.getProperty("java.class.path");
        }
        return path == null ? "" : path;
    }
}
