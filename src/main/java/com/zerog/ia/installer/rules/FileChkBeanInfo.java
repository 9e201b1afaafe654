package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

/**
 * Bean info for the FileChk rule: its script properties are the ones the rule saves
 * (getSerializableProperties); in the designer it names the rule's editor, RFileChk.
 */
public class FileChkBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        // At run time no editor is named, so the designer's editors are never loaded there.
        if (SystemUtil.isRuntime()) {
            return new BeanDescriptor(FileChk.class, null);
        }
        return new BeanDescriptor(FileChk.class, com.zerog.ia.designer.customizers.RFileChk.class);
    }
}
