package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for CheckDiskSpaceConsole: in the designer it names the editor AInstallConsoleAction (the console step's class, archive and dependencies, all it saves); the installer at run time names
 * none. The properties written to scripts are those CheckDiskSpaceConsole declares (getSerializableProperties).
 */
public class CheckDiskSpaceConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(CheckDiskSpaceConsole.class, null);
        }
        try {
            return new BeanDescriptor(CheckDiskSpaceConsole.class, Class.forName("com.zerog.ia.designer.customizers.AInstallConsoleAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
