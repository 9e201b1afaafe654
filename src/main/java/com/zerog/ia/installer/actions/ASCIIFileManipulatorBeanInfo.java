/*
 * Describes ASCIIFileManipulator to the bean tools: with customizers disabled the descriptor names
 * no editor, otherwise it names the AASCIIFileManipulator customizer, and the script properties
 * are the action's serializable properties.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class ASCIIFileManipulatorBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(ASCIIFileManipulator.class)
            : new BeanDescriptor(ASCIIFileManipulator.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AASCIIFileManipulator"));
    }

    public String[] getScriptProperties() {
        return ASCIIFileManipulator.getSerializableProperties();
    }
}
