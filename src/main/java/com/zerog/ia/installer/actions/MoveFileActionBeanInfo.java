/*
 * Describes MoveFileAction to JavaBeans introspection. The descriptor names the action class, and
 * also the customizer class unless customizers are disabled. The script properties are the shared
 * list from AbstractFileOperations.getSerializableProperties, cached in a static field after the
 * first call.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class MoveFileActionBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class moveFileActionClass;
    public static Class moveFileActionCustomizerClass;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // With customizers disabled only the bean class is named, and the customizer class is
        // never loaded.
        if (Environment.isCustomizerDisabled()) {
            return new BeanDescriptor((MoveFileActionBeanInfo.moveFileActionClass == null) ? (MoveFileActionBeanInfo.moveFileActionClass = classForName("com.zerog.ia.installer.actions.MoveFileAction")) : MoveFileActionBeanInfo.moveFileActionClass, null);
        }
        return new BeanDescriptor((MoveFileActionBeanInfo.moveFileActionClass == null) ? (MoveFileActionBeanInfo.moveFileActionClass = classForName("com.zerog.ia.installer.actions.MoveFileAction")) : MoveFileActionBeanInfo.moveFileActionClass, (MoveFileActionBeanInfo.moveFileActionCustomizerClass == null) ? (MoveFileActionBeanInfo.moveFileActionCustomizerClass = classForName("com.zerog.ia.designer.customizers.AMoveFileAction")) : MoveFileActionBeanInfo.moveFileActionCustomizerClass);
    }

    @Override
    public String[] getScriptProperties() {
        if (MoveFileActionBeanInfo.scriptProperties == null) {
            // Uses the base class's list, so any property added to AbstractFileOperations's list
            // appears here as well.
            MoveFileActionBeanInfo.scriptProperties = AbstractFileOperations.getSerializableProperties();
        }
        return MoveFileActionBeanInfo.scriptProperties;
    }

    public static Class classForName(final String name) {
        try {
            // Converts a missing class into NoClassDefFoundError, so callers need no checked
            // exception handling.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
