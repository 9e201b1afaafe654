package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for ShortcutLocAction: names its designer editor, AShortcutLocAction (none in the installer's runtime). Its script
 * properties are those that ShortcutLocAction.getSerializableProperties() names.
 */
public class ShortcutLocActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(ShortcutLocAction.class, null);
        }
        return new BeanDescriptor(ShortcutLocAction.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.AShortcutLocAction"));
    }
}
