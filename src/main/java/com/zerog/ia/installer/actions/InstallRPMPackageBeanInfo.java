package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.InstallUtil;

/**
 * The bean info of an RPM package action: names its designer editor (AInstallRPMPackage), none when the installer
 * runs; its script properties are those that InstallRPMPackage.getSerializableProperties names.
 */
public class InstallRPMPackageBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (InstallUtil.isRuntimeMode()) {
            return new BeanDescriptor(InstallRPMPackage.class, null);
        }
        return new BeanDescriptor(InstallRPMPackage.class, editorClass("com.zerog.ia.designer.customizers.AInstallRPMPackage"));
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
