package com.zerog.ia.installer.util;

/**
 * A variable that an install hands on to a merge module: its name and its value.
 */
public class VariablePropertyDataIP extends PropertyData {
    public VariablePropertyDataIP() {
        super();
    }

    public VariablePropertyDataIP(String name, String value) {
        super(name, value);
    }
}
