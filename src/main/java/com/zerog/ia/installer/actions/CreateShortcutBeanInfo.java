/*
 * Describes CreateShortcut as a bean: it names the designer editor ACreateShortcut unless
 * CustomizerSupport reports customizers disabled, and reuses the action's serializable properties
 * as its script properties.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class CreateShortcutBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return CustomizerSupport.isDisabled()
            ? new BeanDescriptor(CreateShortcut.class)
            : new BeanDescriptor(CreateShortcut.class, PerformXSLTBeanInfo.class$("com.zerog.ia.designer.customizers.ACreateShortcut"));
    }

    public String[] getScriptProperties() {
        // Any property added to CreateShortcut's serializable list becomes scriptable here too.
        return CreateShortcut.getSerializableProperties();
    }
}
