package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for UninstallCompleteActionConsole: in the designer it names the editor AUninstallCompleteActionConsole; the installer at run time names
 * none. The properties written to scripts are those UninstallCompleteActionConsole declares (getSerializableProperties).
 */
public class UninstallCompleteActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(UninstallCompleteActionConsole.class, null);
        }
        try {
            return new BeanDescriptor(UninstallCompleteActionConsole.class, Class.forName("com.zerog.ia.designer.customizers.AUninstallCompleteActionConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
