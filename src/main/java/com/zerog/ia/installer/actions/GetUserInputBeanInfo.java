package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for GetUserInput: its designer editor, AGetUserInput (none in the installer, where editors are
 * left out), and by default the script properties that GetUserInput.getSerializableProperties names.
 */
public class GetUserInputBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(GetUserInput.class, null);
        }
        try {
            return new BeanDescriptor(GetUserInput.class, Class.forName("com.zerog.ia.designer.customizers.AGetUserInput"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
