package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class EditMultipleVariablesBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(EditMultipleVariables.class);
    }

    public String[] getScriptProperties() {
        return EditMultipleVariables.getSerializableProperties();
    }
}
