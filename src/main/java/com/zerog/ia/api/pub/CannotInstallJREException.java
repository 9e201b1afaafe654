package com.zerog.ia.api.pub;

/**
 * Thrown when the Java VM bundled with the installer can't be installed.
 */
public class CannotInstallJREException extends Exception {

    public CannotInstallJREException() {
        super();
    }

    public CannotInstallJREException(String message) {
        super(message);
    }
}
