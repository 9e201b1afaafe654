package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for ChooseFile: names its designer editor, AChooseFile (none in the installer's runtime). Its script
 * properties are those that ChooseFile.getSerializableProperties() names.
 */
public class ChooseFileBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(ChooseFile.class, null);
        }
        return new BeanDescriptor(ChooseFile.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AChooseFile"));
    }
}
