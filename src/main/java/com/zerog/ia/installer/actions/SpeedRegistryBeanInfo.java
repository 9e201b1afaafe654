package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * Names the designer's editor of SpeedRegistry (ASpeedRegistry) and the properties it saves, as
 * the other registry actions' bean infos do.
 */
public class SpeedRegistryBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(SpeedRegistry.class)
            : new BeanDescriptor(SpeedRegistry.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.ASpeedRegistry"));
    }

    public String[] getScriptProperties() {
        return SpeedRegistry.getSerializableProperties();
    }
}
