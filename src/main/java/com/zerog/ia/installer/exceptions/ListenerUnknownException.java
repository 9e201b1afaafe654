package com.zerog.ia.installer.exceptions;

/**
 * Raised when a listener is added to (or removed from) an install piece that has no events of the
 * listener's kind.
 */
public class ListenerUnknownException extends Exception {
    public ListenerUnknownException(String message) {
        super(message);
    }
}
