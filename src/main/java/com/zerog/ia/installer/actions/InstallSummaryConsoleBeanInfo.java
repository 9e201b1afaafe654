/*
 * Supplies JavaBeans metadata for InstallSummaryConsole. It describes the bean class, adding a
 * designer customizer only when not running as the installer runtime. It reuses
 * InstallSummaryConsole's serializable property names as script properties and lists the classes
 * the action depends on. Each Class object is looked up by name once and cached in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGPlatform;

public class InstallSummaryConsoleBeanInfo extends SimpleScriptBeanInfo {

    /**
     * Filled lazily on the first getScriptProperties call and then shared by all instances.
     */
    private static String[] scriptProperties;
    public static Class installSummaryConsoleClass;
    public static Class aInstallSummaryConsoleClass;
    public static Class installConsoleActionClass;
    public static Class installSummaryConsoleUIClass;
    public static Class installSummaryClass;

    public BeanDescriptor getBeanDescriptor() {
        // No designer customizer is attached when running outside the designer.
        if (ZeroGPlatform.isInstallerRuntime()) {
            return (new BeanDescriptor(installSummaryConsoleClass == null ? (installSummaryConsoleClass = classFor("com.zerog.ia.installer.actions.InstallSummaryConsole")) : installSummaryConsoleClass, null));
        } else {
            // Outside the installer runtime, the designer customizer class is loaded by name; if
            // that class is absent, classFor throws NoClassDefFoundError.
            return (new BeanDescriptor(installSummaryConsoleClass == null ? (installSummaryConsoleClass = classFor("com.zerog.ia.installer.actions.InstallSummaryConsole")) : installSummaryConsoleClass, aInstallSummaryConsoleClass == null ? (aInstallSummaryConsoleClass = classFor("com.zerog.ia.designer.customizers.AInstallSummaryConsole")) : aInstallSummaryConsoleClass));
        }
    }

    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = InstallSummaryConsole.getSerializableProperties();
        }
        return scriptProperties;
    }


    /**
     * Returns four classes in this order: the console action base class, this action, its console
     * UI class and InstallSummary. Each one is cached after its first lookup.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector vector = new Vector();
        vector.addElement(installConsoleActionClass == null ? (installConsoleActionClass = classFor("com.zerog.ia.installer.actions.InstallConsoleAction")) : installConsoleActionClass);
        vector.addElement(installSummaryConsoleClass == null ? (installSummaryConsoleClass = classFor("com.zerog.ia.installer.actions.InstallSummaryConsole")) : installSummaryConsoleClass);
        vector.addElement(installSummaryConsoleUIClass == null ? (installSummaryConsoleUIClass = classFor("com.zerog.ia.installer.consoles.InstallSummaryConsoleUI")) : installSummaryConsoleUIClass);
        vector.addElement(installSummaryClass == null ? (installSummaryClass = classFor("com.zerog.ia.installer.actions.InstallSummary")) : installSummaryClass);
        return (vector);
    }


    /**
     * Converts a failed lookup into NoClassDefFoundError, so callers need no try block.
     */
    public static Class classFor(String s) {
        Class class1;
        try {
            class1 = Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }
}
