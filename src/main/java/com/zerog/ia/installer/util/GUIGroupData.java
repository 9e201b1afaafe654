package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Vector;

/**
 * One group of a Get User Input panel: an optional caption above it, what kind of group it is
 * (groupType: a text field, a label, a choice or a file chooser), the kind of widget for its
 * inputs (componentType) and its inputs (components, GUIComponentData).
 */
public class GUIGroupData extends AbstractScriptObject {
    /** Group types. */
    public static final int TEXT_FIELD = 0;
    public static final int LABEL = 1;
    public static final int CHOICE = 2;
    public static final int CHOOSER = 3;

    /** Component types: how a label, a choice, a chooser or a text field shows. */
    public static final int PLAIN_LABEL = 1;
    public static final int CHECK_BOX = 3;
    public static final int RADIO_BUTTON = 4;
    public static final int COMBO_BOX = 5;
    public static final int LIST = 6;
    public static final int DIRECTORY_CHOOSER = 7;
    public static final int FILE_CHOOSER = 8;
    public static final int PASSWORD_FIELD = 9;

    private String caption = "";
    private int groupType = TEXT_FIELD;
    private int componentType = 0;
    private Vector components = new Vector();

    public GUIGroupData() {
        super();
    }

    public GUIGroupData(String caption, int groupType, int componentType) {
        super();
        this.caption = caption;
        this.groupType = groupType;
        this.componentType = componentType;
    }

    public static String[] getSerializableProperties() {
        return new String[] {"caption", "groupType", "componentType", "components"};
    }

    /** The caption, variables resolved. */
    public String getCaption() {
        return caption == null ? null : VariableManager.getInstance().substitute(caption);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public Vector getComponents() {
        return components;
    }

    public void setComponents(Vector components) {
        this.components = components == null ? new Vector() : components;
    }

    public void addComponent(GUIComponentData component) {
        components.addElement(component);
    }
}
