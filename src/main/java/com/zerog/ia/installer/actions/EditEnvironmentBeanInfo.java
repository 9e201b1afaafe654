/*
 * Describes EditEnvironment as a bean. Unless CustomizerSupport.isDisabled() is true, the
 * descriptor also names the AEditEnvironment customizer class. The script properties are
 * EditEnvironment's own list.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class EditEnvironmentBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(EditEnvironment.class)
            : new BeanDescriptor(EditEnvironment.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AEditEnvironment"));
    }

    public String[] getScriptProperties() {
        return EditEnvironment.getSerializableProperties();
    }
}
