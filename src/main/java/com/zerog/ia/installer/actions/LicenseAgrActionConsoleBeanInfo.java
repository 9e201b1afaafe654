package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for LicenseAgrActionConsole: its designer editor (none in the installer, where editors are
 * left out) and, by default, the script properties that LicenseAgrActionConsole.getSerializableProperties names.
 */
public class LicenseAgrActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(LicenseAgrActionConsole.class, null);
        }
        try {
            return new BeanDescriptor(LicenseAgrActionConsole.class, Class.forName("com.zerog.ia.designer.customizers.ALicenseAgrActionConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
