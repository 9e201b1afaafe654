package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.InstallUtil;

/**
 * The bean info of a custom code action: names its designer editor (ACustomAction), none when the installer
 * runs; its script properties are those that CustomAction.getSerializableProperties names.
 */
public class CustomActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (InstallUtil.isRuntimeMode()) {
            return new BeanDescriptor(CustomAction.class, null);
        }
        return new BeanDescriptor(CustomAction.class, editorClass("com.zerog.ia.designer.customizers.ACustomAction"));
    }

    /** The editor class of that name; null (no editor) when the designer does not hold it. */
    private static Class editorClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
