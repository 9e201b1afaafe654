package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for UninstallAllOrFeaturesAction: in the designer it names the editor AUninstallAllOrFeaturesAction; the installer at run time names
 * none. The properties written to scripts are those UninstallAllOrFeaturesAction declares (getSerializableProperties).
 */
public class UninstallAllOrFeaturesActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(UninstallAllOrFeaturesAction.class, null);
        }
        try {
            return new BeanDescriptor(UninstallAllOrFeaturesAction.class, Class.forName("com.zerog.ia.designer.customizers.AUninstallAllOrFeaturesAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
