package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for InstallDirActionConsole: names its designer editor, AInstallDirActionConsole (none in the installer's runtime). Its script
 * properties are those that InstallDirActionConsole.getSerializableProperties() names.
 */
public class InstallDirActionConsoleBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(InstallDirActionConsole.class, null);
        }
        return new BeanDescriptor(InstallDirActionConsole.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AInstallDirActionConsole"));
    }
}
