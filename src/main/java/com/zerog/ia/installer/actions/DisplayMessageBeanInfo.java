package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for DisplayMessage: in the designer it names the editor ADisplayMessage; the installer at run time names
 * none. The properties written to scripts are those DisplayMessage declares (getSerializableProperties).
 */
public class DisplayMessageBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(DisplayMessage.class, null);
        }
        try {
            return new BeanDescriptor(DisplayMessage.class, Class.forName("com.zerog.ia.designer.customizers.ADisplayMessage"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
