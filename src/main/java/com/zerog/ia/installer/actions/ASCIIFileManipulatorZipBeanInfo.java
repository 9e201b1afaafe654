package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

/**
 * Names the designer's editor of ASCIIFileManipulatorZip (AASCIIFileManipulatorZip) and the
 * properties it saves, as ASCIIFileManipulatorBeanInfo does for the plain text file action.
 */
public class ASCIIFileManipulatorZipBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(ASCIIFileManipulatorZip.class)
            : new BeanDescriptor(ASCIIFileManipulatorZip.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AASCIIFileManipulatorZip"));
    }

    public String[] getScriptProperties() {
        return ASCIIFileManipulatorZip.getSerializableProperties();
    }
}
