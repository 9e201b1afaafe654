package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for CheckDiskSpace: in the designer it names the editor APanelStep (its title, image, label and help); the installer at run time names
 * none. The properties written to scripts are those CheckDiskSpace declares (getSerializableProperties).
 */
public class CheckDiskSpaceBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(CheckDiskSpace.class, null);
        }
        try {
            return new BeanDescriptor(CheckDiskSpace.class, Class.forName("com.zerog.ia.designer.customizers.APanelStep"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
