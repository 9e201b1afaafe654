/*
 * Supplies JavaBeans metadata for the message-display step with fixed defaults. getBeanDescriptor
 * pairs the action class with its designer customizer unless customizers are disabled.
 * getScriptProperties reuses the message-display parent's serializable property names.
 * getActionAndPanelClassResources lists the parent action, the parent panel and this step's own
 * panel. Class objects are loaded lazily by class$ and kept in static fields, so each name is
 * looked up while its field is null and reused afterwards.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGUtil;

public class InstallCompleteActionBeanInfo extends SimpleScriptBeanInfo {
    public static Class beanClass;
    public static Class customizerClass;
    private static String[] scriptProperties;
    public static Class displayMessageClass;
    public static Class displayMessagePanelClass;
    public static Class installCompleteActionPanelClass;

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor;
        // When customizers are disabled, the customizer argument is null, and the customizer class
        // is never loaded.
        if (ZeroGUtil.isCustomizerDisabled()) {
            beanDescriptor = new BeanDescriptor(InstallCompleteActionBeanInfo.beanClass != null ? InstallCompleteActionBeanInfo.beanClass : (InstallCompleteActionBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.InstallCompleteAction")), null);
        }
        else {
            beanDescriptor = new BeanDescriptor(InstallCompleteActionBeanInfo.beanClass != null ? InstallCompleteActionBeanInfo.beanClass : (InstallCompleteActionBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.InstallCompleteAction")), InstallCompleteActionBeanInfo.customizerClass != null ? InstallCompleteActionBeanInfo.customizerClass : (InstallCompleteActionBeanInfo.customizerClass = class$("com.zerog.ia.designer.customizers.AInstallCompleteAction")));
        }
        return beanDescriptor;
    }

    public String[] getScriptProperties() {
        if (InstallCompleteActionBeanInfo.scriptProperties == null) {
            // This step adds no scripted properties of its own; the parent's array is fetched once
            // and the same instance is returned from then on.
            InstallCompleteActionBeanInfo.scriptProperties = DisplayMessage.getSerializableProperties();
        }
        return InstallCompleteActionBeanInfo.scriptProperties;
    }

    public static Vector getActionAndPanelClassResources() {
        // A new Vector is built on each call, in a fixed order: the parent action, the parent
        // panel, then this step's panel.
        final Vector<Class> vector = new Vector<Class>();
        vector.addElement((InstallCompleteActionBeanInfo.displayMessageClass != null) ? InstallCompleteActionBeanInfo.displayMessageClass : (InstallCompleteActionBeanInfo.displayMessageClass = class$("com.zerog.ia.installer.actions.DisplayMessage")));
        vector.addElement((InstallCompleteActionBeanInfo.displayMessagePanelClass != null) ? InstallCompleteActionBeanInfo.displayMessagePanelClass : (InstallCompleteActionBeanInfo.displayMessagePanelClass = class$("com.zerog.ia.installer.installpanels.DisplayMessagePanel")));
        vector.addElement((InstallCompleteActionBeanInfo.installCompleteActionPanelClass != null) ? InstallCompleteActionBeanInfo.installCompleteActionPanelClass : (InstallCompleteActionBeanInfo.installCompleteActionPanelClass = class$("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel")));
        return vector;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookups above need no
     * try blocks.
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
