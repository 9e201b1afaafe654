package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for ChooseInstallSetAction: in the designer it names the editor AChooseInstallSetAction; the installer at run time names
 * none. The properties written to scripts are those ChooseInstallSetAction declares (getSerializableProperties).
 */
public class ChooseInstallSetActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(ChooseInstallSetAction.class, null);
        }
        try {
            return new BeanDescriptor(ChooseInstallSetAction.class, Class.forName("com.zerog.ia.designer.customizers.AChooseInstallSetAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
