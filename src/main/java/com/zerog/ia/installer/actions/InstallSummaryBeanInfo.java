package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for InstallSummary: in the designer it names the editor AInstallSummary; the installer at run time names
 * none. The properties written to scripts are those InstallSummary declares (getSerializableProperties).
 */
public class InstallSummaryBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(InstallSummary.class, null);
        }
        try {
            return new BeanDescriptor(InstallSummary.class, Class.forName("com.zerog.ia.designer.customizers.AInstallSummary"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
