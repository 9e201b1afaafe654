package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for InstallDirAction: names its designer editor, AInstallDirAction (none in the installer's runtime). Its script
 * properties are those that InstallDirAction.getSerializableProperties() names.
 */
public class InstallDirActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(InstallDirAction.class, null);
        }
        return new BeanDescriptor(InstallDirAction.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AInstallDirAction"));
    }
}
