package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * Names the designer's editor of SpeedASCIIFileManipulator (ASpeedASCIIFileManipulator) and the
 * properties it saves, as ASCIIFileManipulatorBeanInfo does for the plain text file action (its files are those of a folder).
 */
public class SpeedASCIIFileManipulatorBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(SpeedASCIIFileManipulator.class)
            : new BeanDescriptor(SpeedASCIIFileManipulator.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.ASpeedASCIIFileManipulator"));
    }

    public String[] getScriptProperties() {
        return SpeedASCIIFileManipulator.getSerializableProperties();
    }
}
