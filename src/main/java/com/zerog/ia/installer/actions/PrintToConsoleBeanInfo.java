/*
 * Supplies JavaBeans metadata for PrintToConsole. At installer runtime the descriptor carries no
 * customizer, while in the designer it names the APrintToConsole customizer class. The script
 * properties come from the action's serializable property list.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGPlatform;

public class PrintToConsoleBeanInfo extends SimpleScriptBeanInfo
{
    private static String[] scriptProperties;
    public static Class printToConsoleClass;
    public static Class customizerClass;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // At runtime the customizer class is never looked up, because only the designer branch
        // names it.
        if (ZeroGPlatform.isInstallerRuntime()) {
            return new BeanDescriptor((PrintToConsoleBeanInfo.printToConsoleClass != null)? PrintToConsoleBeanInfo.printToConsoleClass : (PrintToConsoleBeanInfo.printToConsoleClass = classForName("com.zerog.ia.installer.actions.PrintToConsole")), (Class)null);
        }
        return new BeanDescriptor((PrintToConsoleBeanInfo.printToConsoleClass != null)? PrintToConsoleBeanInfo.printToConsoleClass : (PrintToConsoleBeanInfo.printToConsoleClass = classForName("com.zerog.ia.installer.actions.PrintToConsole")), (PrintToConsoleBeanInfo.customizerClass != null)? PrintToConsoleBeanInfo.customizerClass : (PrintToConsoleBeanInfo.customizerClass = classForName("com.zerog.ia.designer.customizers.APrintToConsole")));
    }

    @Override
    public String[] getScriptProperties() {
        // Loaded once from PrintToConsole and then shared, so both classes keep the same property
        // list.
        if (PrintToConsoleBeanInfo.scriptProperties == null) {
            PrintToConsoleBeanInfo.scriptProperties = PrintToConsole.getSerializableProperties();
        }
        return PrintToConsoleBeanInfo.scriptProperties;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError instead of a checked exception.
     */
    public static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
