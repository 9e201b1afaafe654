package com.zerog.ia.installer.util;

/**
 * A step that asks the user for input: how it asks (getInputMethod, one of the method names) and
 * the variable that receives the answers.
 */
public interface iGetUserInput {
    /** Input method: one text field for each entry. */
    public static final String TEXT_FIELD = "Text fields";

    public String getInputMethod();

    public String getVariableName();
}
