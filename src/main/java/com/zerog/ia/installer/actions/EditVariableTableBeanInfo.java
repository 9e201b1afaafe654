/*
 * Describes EditVariableTable as a bean. With customizers enabled, the descriptor also names the
 * AEditVariableTable customizer class. The script properties are EditVariableTable's name and
 * value.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class EditVariableTableBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(EditVariableTable.class)
            : new BeanDescriptor(EditVariableTable.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AEditVariableTable"));
    }

    public String[] getScriptProperties() {
        return EditVariableTable.getSerializableProperties();
    }
}
