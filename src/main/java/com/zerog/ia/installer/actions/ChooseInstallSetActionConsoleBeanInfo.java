package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for ChooseInstallSetActionConsole: in the designer it names the editor AChooseInstallSetActionConsole; the installer at run time names
 * none. The properties written to scripts are those ChooseInstallSetActionConsole declares (getSerializableProperties).
 */
public class ChooseInstallSetActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(ChooseInstallSetActionConsole.class, null);
        }
        try {
            return new BeanDescriptor(ChooseInstallSetActionConsole.class, Class.forName("com.zerog.ia.designer.customizers.AChooseInstallSetActionConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
