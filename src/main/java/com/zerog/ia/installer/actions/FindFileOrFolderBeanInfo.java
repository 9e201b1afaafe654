package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * The bean info of FindFileOrFolder: its editor in the designer is AFindFileOrFolder (none while an installer runs); the
 * properties written to scripts are those FindFileOrFolder names (see SimpleScriptBeanInfo).
 */
public class FindFileOrFolderBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (CustomizerSupport.isDisabled()) {
            return new BeanDescriptor(FindFileOrFolder.class);
        }
        try {
            return new BeanDescriptor(FindFileOrFolder.class, Class.forName("com.zerog.ia.designer.customizers.AFindFileOrFolder"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
