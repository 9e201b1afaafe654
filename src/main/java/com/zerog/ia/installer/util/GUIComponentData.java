package com.zerog.ia.installer.util;

import java.io.File;

/**
 * One input of a group of a Get User Input panel: an entry as the console step has it (its label,
 * the text a field starts with, whether a choice starts selected) and the variable that receives
 * what the user gives (a text, or "1"/"0" for a choice).
 */
public class GUIComponentData extends EntryAtom {
    private String variableName = "";

    public GUIComponentData() {
        super();
    }

    public GUIComponentData(String label, String variableName, String defaultValue, boolean defaultSelected) {
        super(label, defaultValue, defaultSelected);
        this.variableName = variableName;
    }

    public static String[] getSerializableProperties() {
        return new String[] {"key", "defaultValue", "defaultSelected", "variableName"};
    }

    /** The label shown for the input (the entry's key, variables resolved). */
    public String getLabel() {
        return getKey();
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /**
     * The default value as a file or folder chooser of the group shows it: a path, with the
     * separators of this system.
     */
    public String getDefaultValue(GUIGroupData group) {
        String value = getDefaultValue();
        if (group != null && group.getGroupType() == GUIGroupData.CHOOSER && value != null) {
            value = value.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        }
        return value;
    }

    /** Whether the choice starts selected, under the names the groups ask for it by. */
    public boolean isDefaultSelected() {
        return getDefaultSelected();
    }

    public boolean isInitiallySelected() {
        return getDefaultSelected();
    }

    public boolean isSelectedByDefault() {
        return getDefaultSelected();
    }
}
