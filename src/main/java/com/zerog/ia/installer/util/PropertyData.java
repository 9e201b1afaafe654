package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * A name and a value kept in an install script, such as a variable a plug-in advertises or a
 * line of the pre-install summary.
 */
public class PropertyData extends AbstractScriptObject {
    private String propertyName = "";
    /** Read directly by the summary editors' tables. */
    public String propertyValue = "";

    public PropertyData() {
        super();
    }

    public PropertyData(String propertyName, String propertyValue) {
        super();
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public static String[] getSerializableProperties() {
        return new String[] {"propertyName", "propertyValue"};
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
