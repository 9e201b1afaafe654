package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * The bean info of GhostDirectory: its editor in the designer is AGhostDirectory (none while an installer runs); the
 * properties written to scripts are those GhostDirectory names (see SimpleScriptBeanInfo).
 */
public class GhostDirectoryBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (CustomizerSupport.isDisabled()) {
            return new BeanDescriptor(GhostDirectory.class);
        }
        try {
            return new BeanDescriptor(GhostDirectory.class, Class.forName("com.zerog.ia.designer.customizers.AGhostDirectory"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
