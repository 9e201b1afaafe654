package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for MakeExecutable: names its designer editor, AMakeExecutable (none in the installer's runtime). Its script
 * properties are those that MakeExecutable.getSerializableProperties() names.
 */
public class MakeExecutableBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(MakeExecutable.class, null);
        }
        return new BeanDescriptor(MakeExecutable.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AMakeExecutable"));
    }
}
