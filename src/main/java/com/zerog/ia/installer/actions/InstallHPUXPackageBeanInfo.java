package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.InstallUtil;

/**
 * The bean info of an HP-UX package action: names its designer editor (AInstallHPUXPackage), none when the installer
 * runs; its script properties are those that InstallHPUXPackage.getSerializableProperties names.
 */
public class InstallHPUXPackageBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (InstallUtil.isRuntimeMode()) {
            return new BeanDescriptor(InstallHPUXPackage.class, null);
        }
        return new BeanDescriptor(InstallHPUXPackage.class, editorClass("com.zerog.ia.designer.customizers.AInstallHPUXPackage"));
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
