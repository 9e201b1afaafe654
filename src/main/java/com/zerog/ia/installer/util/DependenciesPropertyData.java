package com.zerog.ia.installer.util;

/**
 * An archive (.jar or .zip) that something depends on, kept in the script as its file name (the
 * property name) and the folder that holds it (the property value).
 */
public class DependenciesPropertyData extends PropertyData {

    public DependenciesPropertyData() {
        super();
    }

    public DependenciesPropertyData(String fileName, String directory) {
        super(fileName, directory);
    }

    /** The folder holding the archive. */
    public String getPropertyPath() {
        return getPropertyValue();
    }
}
