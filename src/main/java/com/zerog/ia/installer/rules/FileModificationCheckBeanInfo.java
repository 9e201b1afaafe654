package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for the FileModificationCheck rule: its script properties are the ones the rule saves
 * (getSerializableProperties); in the designer it names the rule's editor, RFileModificationCheck.
 */
public class FileModificationCheckBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        // At run time no editor is named, so the designer's editors are never loaded there.
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(FileModificationCheck.class, null);
        }
        return new BeanDescriptor(FileModificationCheck.class, com.zerog.ia.designer.customizers.RFileModificationCheck.class);
    }
}
