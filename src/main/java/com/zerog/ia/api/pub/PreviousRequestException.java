package com.zerog.ia.api.pub;

/**
 * Thrown by a console prompt when the user types "back" instead of an answer, asking to return to
 * the previous step.
 */
public class PreviousRequestException extends Exception {

    public PreviousRequestException() {
        super();
    }

    public PreviousRequestException(String message) {
        super(message);
    }
}
