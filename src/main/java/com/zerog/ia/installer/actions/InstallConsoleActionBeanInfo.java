/*
 * Supplies JavaBeans metadata for the console step that runs a console class chosen by name. The
 * bean descriptor adds a designer customizer unless customizers are disabled. The scripted
 * properties are that action's own four serializable names, cached on the first request. The
 * resource list holds one class, the install progress console UI. Class objects are resolved
 * lazily through class$ and cached in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGUtil;

public class InstallConsoleActionBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class beanClass;
    public static Class customizerClass;
    public static Class installProgressConsoleUiClass;
    
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor;
        // When customizers are disabled, the customizer argument is null, and the customizer class
        // is never loaded.
        if (ZeroGUtil.isCustomizerDisabled()) {
            beanDescriptor = new BeanDescriptor((InstallConsoleActionBeanInfo.beanClass != null) ? InstallConsoleActionBeanInfo.beanClass : (InstallConsoleActionBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.InstallConsoleAction")), null);
        }
        else {
            beanDescriptor = new BeanDescriptor((InstallConsoleActionBeanInfo.beanClass != null) ? InstallConsoleActionBeanInfo.beanClass : (InstallConsoleActionBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.InstallConsoleAction")), (InstallConsoleActionBeanInfo.customizerClass != null) ? InstallConsoleActionBeanInfo.customizerClass : (InstallConsoleActionBeanInfo.customizerClass = class$("com.zerog.ia.designer.customizers.AInstallConsoleAction")));
        }
        return beanDescriptor;
    }
    
    @Override
    public String[] getScriptProperties() {
        if (InstallConsoleActionBeanInfo.scriptProperties == null) {
            // The action's array is built on the first call and kept, so later calls return the
            // same instance.
            InstallConsoleActionBeanInfo.scriptProperties = InstallConsoleAction.getSerializableProperties();
        }
        return InstallConsoleActionBeanInfo.scriptProperties;
    }
    
    public static Vector getActionAndPanelClassResources() {
        // A new Vector is built on each call and holds exactly one class, the install progress
        // console UI.
        final Vector<Class> vector = new Vector();
        vector.addElement((InstallConsoleActionBeanInfo.installProgressConsoleUiClass != null) ? InstallConsoleActionBeanInfo.installProgressConsoleUiClass : (InstallConsoleActionBeanInfo.installProgressConsoleUiClass = class$("com.zerog.ia.installer.consoles.InstallProgressConsoleUI")));
        return vector;
    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError.
     */
    public static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
