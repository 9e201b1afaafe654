package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for GetUserInputConsole: its designer editor, AGetUserInputConsole (none in the installer, where editors are
 * left out), and by default the script properties that GetUserInputConsole.getSerializableProperties names.
 */
public class GetUserInputConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(GetUserInputConsole.class, null);
        }
        try {
            return new BeanDescriptor(GetUserInputConsole.class, Class.forName("com.zerog.ia.designer.customizers.AGetUserInputConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
