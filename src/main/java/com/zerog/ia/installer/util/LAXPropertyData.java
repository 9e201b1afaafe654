package com.zerog.ia.installer.util;

/**
 * One property of a launcher's LAX properties file (such as lax.main.class), with the comment that
 * is written above it. Its text is "name=value", the form the launcher reads its entries in.
 */
public class LAXPropertyData extends PropertyData {
    private String propertyDescription;

    public LAXPropertyData() {
        super();
    }

    public LAXPropertyData(String propertyName, String propertyValue, String propertyDescription) {
        super(propertyName, propertyValue);
        this.propertyDescription = propertyDescription;
    }

    public static String[] getSerializableProperties() {
        return new String[] {"propertyDescription"};
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    public String toString() {
        return getPropertyName() + "=" + (getPropertyValue() == null ? "" : getPropertyValue());
    }
}
