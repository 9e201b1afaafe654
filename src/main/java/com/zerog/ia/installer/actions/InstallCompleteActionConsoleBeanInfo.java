/*
 * Supplies JavaBeans metadata for the console step that extends the message-display console. The
 * descriptor pairs the action class with its designer customizer unless customizers are disabled.
 * The scripted properties are the message-display console parent's serializable names, fetched on
 * first use and cached. The resource list names the parent console action and this step's console
 * UI. Every Class object is resolved once through class$ and held in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGUtil;

public class InstallCompleteActionConsoleBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class beanClass;
    public static Class customizerClass;
    public static Class displayMessageConsoleClass;
    public static Class consoleUiClass;
    
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor;
        // When customizers are disabled, the customizer argument is null, and the customizer class
        // is never loaded.
        if (ZeroGUtil.isCustomizerDisabled()) {
            beanDescriptor = new BeanDescriptor((InstallCompleteActionConsoleBeanInfo.beanClass != null) ? InstallCompleteActionConsoleBeanInfo.beanClass : (InstallCompleteActionConsoleBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.InstallCompleteActionConsole")), null);
        }
        else {
            beanDescriptor = new BeanDescriptor((InstallCompleteActionConsoleBeanInfo.beanClass != null) ? InstallCompleteActionConsoleBeanInfo.beanClass : (InstallCompleteActionConsoleBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.InstallCompleteActionConsole")), (InstallCompleteActionConsoleBeanInfo.customizerClass != null) ? InstallCompleteActionConsoleBeanInfo.customizerClass : (InstallCompleteActionConsoleBeanInfo.customizerClass = class$("com.zerog.ia.designer.customizers.AInstallCompleteActionConsole")));
        }
        return beanDescriptor;
    }
    
    @Override
    public String[] getScriptProperties() {
        if (InstallCompleteActionConsoleBeanInfo.scriptProperties == null) {
            // The step adds no properties of its own. The first call caches the parent's array,
            // and later calls return that same instance.
            InstallCompleteActionConsoleBeanInfo.scriptProperties = DisplayMessageConsole.getSerializableProperties();
        }
        return InstallCompleteActionConsoleBeanInfo.scriptProperties;
    }
    
    public static Vector getActionAndPanelClassResources() {
        // A fresh Vector is built on each call, with the parent console action first and then this
        // step's console UI.
        final Vector<Class> vector = new Vector();
        vector.addElement((InstallCompleteActionConsoleBeanInfo.displayMessageConsoleClass != null) ? InstallCompleteActionConsoleBeanInfo.displayMessageConsoleClass : (InstallCompleteActionConsoleBeanInfo.displayMessageConsoleClass = class$("com.zerog.ia.installer.actions.DisplayMessageConsole")));
        vector.addElement((InstallCompleteActionConsoleBeanInfo.consoleUiClass != null) ? InstallCompleteActionConsoleBeanInfo.consoleUiClass : (InstallCompleteActionConsoleBeanInfo.consoleUiClass = class$("com.zerog.ia.installer.consoles.InstallCompleteActionConsoleUI")));
        return vector;
    }
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers handle no checked
     * exception.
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
