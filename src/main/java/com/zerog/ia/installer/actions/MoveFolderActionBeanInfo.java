/*
 * Describes MoveFolderAction to JavaBeans introspection. The descriptor pairs the action class
 * with its customizer class unless customizers are disabled. The script property list is the one
 * from AbstractFileOperations, the same list MoveFileActionBeanInfo uses. Class objects and the
 * property array are cached in static fields on first use.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class MoveFolderActionBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class moveFolderActionClass;
    public static Class moveFolderActionCustomizerClass;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // With customizers disabled the descriptor carries only the bean class, and the customizer
        // class is not looked up.
        if (Environment.isCustomizerDisabled()) {
            return new BeanDescriptor((MoveFolderActionBeanInfo.moveFolderActionClass == null) ? (MoveFolderActionBeanInfo.moveFolderActionClass = classForName("com.zerog.ia.installer.actions.MoveFolderAction")) : MoveFolderActionBeanInfo.moveFolderActionClass, null);
        }
        return new BeanDescriptor((MoveFolderActionBeanInfo.moveFolderActionClass == null) ? (MoveFolderActionBeanInfo.moveFolderActionClass = classForName("com.zerog.ia.installer.actions.MoveFolderAction")) : MoveFolderActionBeanInfo.moveFolderActionClass, (MoveFolderActionBeanInfo.moveFolderActionCustomizerClass == null) ? (MoveFolderActionBeanInfo.moveFolderActionCustomizerClass = classForName("com.zerog.ia.designer.customizers.AMoveFolderAction")) : MoveFolderActionBeanInfo.moveFolderActionCustomizerClass);
    }

    @Override
    public String[] getScriptProperties() {
        // Fetched on the first call; later calls return that same array instance.
        if (MoveFolderActionBeanInfo.scriptProperties == null) {
            MoveFolderActionBeanInfo.scriptProperties = AbstractFileOperations.getSerializableProperties();
        }
        return MoveFolderActionBeanInfo.scriptProperties;
    }

    public static Class classForName(final String name) {
        // A class that cannot be found is reported as NoClassDefFoundError, which needs no
        // declaration at the call sites above.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
