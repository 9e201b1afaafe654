package com.zerog.ia.installer.actions;

import java.beans.BeanDescriptor;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import unnamed.ZeroGUtil;

/**
 * Bean metadata for ImportantNoteAction: its designer editor is AImportantNoteAction, the licence
 * panel's editor made the note's (none in the installer, where editors are left out); the script
 * properties are LicenseAgrAction's (ImportantNoteAction adds none).
 */
public class ImportantNoteActionBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(ImportantNoteAction.class, null);
        }
        try {
            return new BeanDescriptor(ImportantNoteAction.class, Class.forName("com.zerog.ia.designer.customizers.AImportantNoteAction"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
