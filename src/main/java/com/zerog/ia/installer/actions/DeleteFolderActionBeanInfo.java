package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * The bean info of DeleteFolderAction: its editor in the designer is ADeleteFolderAction (none while an installer runs); the
 * properties written to scripts are those DeleteFolderAction names (see SimpleScriptBeanInfo).
 */
public class DeleteFolderActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (CustomizerSupport.isDisabled()) {
            return new BeanDescriptor(DeleteFolderAction.class);
        }
        try {
            return new BeanDescriptor(DeleteFolderAction.class, Class.forName("com.zerog.ia.designer.customizers.ADeleteFolderAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
