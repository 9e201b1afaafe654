package com.zerog.ia.installer.util;

/**
 * One search and replace pair of a text file edit: the property name is the text searched for, the
 * property value the text put in its place.
 */
public class SearchAndReplacePropertyData extends PropertyData {
    public SearchAndReplacePropertyData() {
        super();
    }

    public SearchAndReplacePropertyData(String search, String replace) {
        super(search, replace);
    }
}
