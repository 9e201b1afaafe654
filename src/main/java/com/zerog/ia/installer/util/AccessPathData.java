package com.zerog.ia.installer.util;

/**
 * One row of the source paths table in the preferences: the name of an access path (used in
 * paths as $NAME$) and the folder it stands for, value 0.
 */
public class AccessPathData {

    private String key;
    private String[] values;

    public AccessPathData() {
        this("", "");
    }

    public AccessPathData(String key, String folder) {
        this.key = key;
        this.values = new String[] {folder};
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue(int index) {
        return values[index];
    }

    public void setValue(int index, String value) {
        values[index] = value;
    }
}
