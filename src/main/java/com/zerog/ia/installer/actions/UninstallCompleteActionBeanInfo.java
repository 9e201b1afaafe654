package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for UninstallCompleteAction: in the designer it names the editor AUninstallCompleteAction (the uninstall finish editor); the installer at run time names
 * none. The properties written to scripts are those UninstallCompleteAction declares (getSerializableProperties).
 */
public class UninstallCompleteActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(UninstallCompleteAction.class, null);
        }
        try {
            return new BeanDescriptor(UninstallCompleteAction.class, Class.forName("com.zerog.ia.designer.customizers.AUninstallCompleteAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
