/*
 * Describes AntRunner to JavaBeans tooling by naming its designer editor and the properties that
 * go into scripts.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class AntRunnerBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        // The AAntRunner class is looked up by name only when customizers are enabled; otherwise
        // the descriptor names no editor.
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(AntRunner.class)
            : new BeanDescriptor(AntRunner.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AAntRunner"));
    }

    public String[] getScriptProperties() {
        return AntRunner.getSerializableProperties();
    }
}
