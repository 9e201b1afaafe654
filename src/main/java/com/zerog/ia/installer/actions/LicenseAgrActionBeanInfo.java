package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for LicenseAgrAction: its designer editor (none in the installer, where editors are
 * left out) and, by default, the script properties that LicenseAgrAction.getSerializableProperties names.
 */
public class LicenseAgrActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(LicenseAgrAction.class, null);
        }
        try {
            return new BeanDescriptor(LicenseAgrAction.class, Class.forName("com.zerog.ia.designer.customizers.ALicenseAgrAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
