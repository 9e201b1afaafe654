package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for ChooseFolder: names its designer editor, AChooseFolder (none in the installer's runtime). Its script
 * properties are those that ChooseFolder.getSerializableProperties() names.
 */
public class ChooseFolderBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(ChooseFolder.class, null);
        }
        return new BeanDescriptor(ChooseFolder.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AChooseFolder"));
    }
}
