package com.zerog.ia.installer.util;

/**
 * An installer variable as the designer's editors list it: its name and its value, such as a
 * variable that a plug-in action sets before it runs.
 */
public class VariablePropertyData extends PropertyData {
    public VariablePropertyData() {
        super();
    }

    public VariablePropertyData(String name, String value) {
        super(name, value);
    }
}
