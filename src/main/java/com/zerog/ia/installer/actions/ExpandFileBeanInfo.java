package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * The bean info of ExpandFile: its editor in the designer is AExpandFile (none while an installer runs); the
 * properties written to scripts are those ExpandFile names (see SimpleScriptBeanInfo).
 */
public class ExpandFileBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (CustomizerSupport.isDisabled()) {
            return new BeanDescriptor(ExpandFile.class);
        }
        try {
            return new BeanDescriptor(ExpandFile.class, Class.forName("com.zerog.ia.designer.customizers.AExpandFile"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
