package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for UninstallProgressActionConsole: in the designer it names the editor AInstallConsoleAction (the console step's class, archive and dependencies, all it saves); the installer at run time names
 * none. The properties written to scripts are those UninstallProgressActionConsole declares (getSerializableProperties).
 */
public class UninstallProgressActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(UninstallProgressActionConsole.class, null);
        }
        try {
            return new BeanDescriptor(UninstallProgressActionConsole.class, Class.forName("com.zerog.ia.designer.customizers.AInstallConsoleAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
