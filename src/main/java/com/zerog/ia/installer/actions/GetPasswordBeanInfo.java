package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for GetPassword: its designer editor, AGetPassword (none in the installer, where editors are
 * left out), and by default the script properties that GetPassword.getSerializableProperties names.
 */
public class GetPasswordBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(GetPassword.class, null);
        }
        try {
            return new BeanDescriptor(GetPassword.class, Class.forName("com.zerog.ia.designer.customizers.AGetPassword"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
