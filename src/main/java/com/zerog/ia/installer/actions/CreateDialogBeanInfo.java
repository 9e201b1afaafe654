package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for CreateDialog: its designer editor, ACreateDialog (none in the installer, where editors are
 * left out), and by default the script properties that CreateDialog.getSerializableProperties names.
 */
public class CreateDialogBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(CreateDialog.class, null);
        }
        try {
            return new BeanDescriptor(CreateDialog.class, Class.forName("com.zerog.ia.designer.customizers.ACreateDialog"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
