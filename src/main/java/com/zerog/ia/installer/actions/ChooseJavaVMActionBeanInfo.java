package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for ChooseJavaVMAction: names its designer editor, AChooseJavaVMAction (none in the installer's runtime). Its script
 * properties are those that ChooseJavaVMAction.getSerializableProperties() names.
 */
public class ChooseJavaVMActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(ChooseJavaVMAction.class, null);
        }
        return new BeanDescriptor(ChooseJavaVMAction.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AChooseJavaVMAction"));
    }
}
