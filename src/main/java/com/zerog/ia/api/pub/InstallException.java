package com.zerog.ia.api.pub;

/**
 * Thrown by custom code when its install or uninstall fails; the installer logs the message.
 */
public class InstallException extends Exception {
    public InstallException() {
        super();
    }

    public InstallException(String message) {
        super(message);
    }
}
