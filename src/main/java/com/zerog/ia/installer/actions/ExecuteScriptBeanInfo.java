/*
 * Describes ExecuteScript as a bean. With customizers enabled, the descriptor also names the
 * AExecuteScript customizer class. The script properties are ExecuteScript's list, which adds
 * script and comment to Exec's.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class ExecuteScriptBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(ExecuteScript.class)
            : new BeanDescriptor(ExecuteScript.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AExecuteScript"));
    }

    public String[] getScriptProperties() {
        return ExecuteScript.getSerializableProperties();
    }
}
