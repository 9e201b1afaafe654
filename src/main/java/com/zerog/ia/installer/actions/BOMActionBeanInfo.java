package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * The bean info of BOMAction: its editor in the designer is ABOMAction (none while an installer runs); the
 * properties written to scripts are those BOMAction names (see SimpleScriptBeanInfo).
 */
public class BOMActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (CustomizerSupport.isDisabled()) {
            return new BeanDescriptor(BOMAction.class);
        }
        try {
            return new BeanDescriptor(BOMAction.class, Class.forName("com.zerog.ia.designer.customizers.ABOMAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
