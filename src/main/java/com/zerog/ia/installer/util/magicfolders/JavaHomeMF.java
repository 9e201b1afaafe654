package com.zerog.ia.installer.util.magicfolders;

/**
 * $JAVA_HOME$, folder 996: the home of the Java VM the installer runs on.
 */
public class JavaHomeMF extends MagicFolder {

    public JavaHomeMF() {
        super(996, "JAVA_HOME");
    }

    protected String getDefaultPath() {
        return System.getProperty("java.home");
    }

    /** Puts the folder back to the default VM's home, after a VM the user had chosen. */
    public void reset() {
        setPath(getDefaultPath());
    }
}
