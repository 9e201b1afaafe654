package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for GetPasswordConsole: its designer editor, AGetPasswordConsole (none in the installer, where editors are
 * left out), and by default the script properties that GetPasswordConsole.getSerializableProperties names.
 */
public class GetPasswordConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(GetPasswordConsole.class, null);
        }
        try {
            return new BeanDescriptor(GetPasswordConsole.class, Class.forName("com.zerog.ia.designer.customizers.AGetPasswordConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
