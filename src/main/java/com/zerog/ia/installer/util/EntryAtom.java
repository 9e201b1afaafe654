/*
 * Keeps an entry's texts as the script gives them and resolves their installer variables through
 * VariableManager on each read, while the setters store them unresolved; getSerializableProperties
 * names the three fields the script saves.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * One entry of a get-user-input step: its label (key), the text a text field starts with
 * (defaultValue), and whether a choice starts selected (defaultSelected).
 */
public class EntryAtom extends AbstractScriptObject {
    private String key = "";
    private String defaultValue = "";
    private boolean defaultSelected = false;

    public EntryAtom() {
        super();
    }

    public EntryAtom(String key, String defaultValue, boolean defaultSelected) {
        super();
        this.key = key;
        this.defaultValue = defaultValue;
        this.defaultSelected = defaultSelected;
    }

    /**
     * These names match the getter and setter pairs below, so renaming a field or accessor means
     * changing this list too.
     */
    public static String[] getSerializableProperties() {
        return new String[] {"key", "defaultValue", "defaultSelected"};
    }

    /**
     * Resolved on every call, so a variable set after the entry was built still shows here and in
     * toString.
     */
    public String getKey() {
        return VariableManager.getInstance().substitute(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return VariableManager.getInstance().substitute(defaultValue);
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean getDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String toString() {
        return getKey();
    }
}
