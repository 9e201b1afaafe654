package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * The bean info of DeleteFileAction: its editor in the designer is ADeleteFileAction (none while an installer runs); the
 * properties written to scripts are those DeleteFileAction names (see SimpleScriptBeanInfo).
 */
public class DeleteFileActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (CustomizerSupport.isDisabled()) {
            return new BeanDescriptor(DeleteFileAction.class);
        }
        try {
            return new BeanDescriptor(DeleteFileAction.class, Class.forName("com.zerog.ia.designer.customizers.ADeleteFileAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
