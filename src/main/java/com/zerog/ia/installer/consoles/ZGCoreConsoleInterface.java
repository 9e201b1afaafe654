package com.zerog.ia.installer.consoles;

/**
 * A console step of the installer's core whose setup() decides whether it is shown at all (for
 * instance the disk space check, shown only when space is short).
 */
public interface ZGCoreConsoleInterface {
    public boolean setup();
}
