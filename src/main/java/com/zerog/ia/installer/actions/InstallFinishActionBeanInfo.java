package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for InstallFinishAction: in the designer it names the editor AInstallFinishAction; the installer at run time names
 * none. The properties written to scripts are those InstallFinishAction declares (getSerializableProperties).
 */
public class InstallFinishActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(InstallFinishAction.class, null);
        }
        try {
            return new BeanDescriptor(InstallFinishAction.class, Class.forName("com.zerog.ia.designer.customizers.AInstallFinishAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
