/*
 * Bean info for DumpDebugInfo: a plain descriptor when customizers are disabled, otherwise one
 * naming the ADumpDebugInfo editor; its script properties are exactly DumpDebugInfo's serializable
 * ones.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class DumpDebugInfoBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(DumpDebugInfo.class)
            : new BeanDescriptor(DumpDebugInfo.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.ADumpDebugInfo"));
    }

    public String[] getScriptProperties() {
        return DumpDebugInfo.getSerializableProperties();
    }
}
