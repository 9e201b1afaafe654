package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for Subinstaller: in the designer it names the editor ASubinstaller; the installer at run time names
 * none. The properties written to scripts are those Subinstaller declares (getSerializableProperties).
 */
public class SubinstallerBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(Subinstaller.class, null);
        }
        try {
            return new BeanDescriptor(Subinstaller.class, Class.forName("com.zerog.ia.designer.customizers.ASubinstaller"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
