package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for DisplayMessageConsole: in the designer it names the editor ADisplayMessageConsole; the installer at run time names
 * none. The properties written to scripts are those DisplayMessageConsole declares (getSerializableProperties).
 */
public class DisplayMessageConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(DisplayMessageConsole.class, null);
        }
        try {
            return new BeanDescriptor(DisplayMessageConsole.class, Class.forName("com.zerog.ia.designer.customizers.ADisplayMessageConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
