package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for DisplayScrollingMessage: in the designer it names the editor ADisplayScrollingMessage; the installer at run time names
 * none. The properties written to scripts are those DisplayScrollingMessage declares (getSerializableProperties).
 */
public class DisplayScrollingMessageBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(DisplayScrollingMessage.class, null);
        }
        try {
            return new BeanDescriptor(DisplayScrollingMessage.class, Class.forName("com.zerog.ia.designer.customizers.ADisplayScrollingMessage"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
