package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for SetSerialNumberConsole: its designer editor (none in the installer, where
 * editors are left out) and, by default, the script properties it names.
 */
public class SetSerialNumberConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(SetSerialNumberConsole.class, null);
        }
        try {
            return new BeanDescriptor(SetSerialNumberConsole.class, Class.forName("com.zerog.ia.designer.customizers.ASetSerialNumberConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
