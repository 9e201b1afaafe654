/*
 * Supplies the JavaBean description of CopyFolderAction. In a runtime-only environment the
 * descriptor carries just the action class. Otherwise it adds the designer customizer class, and
 * each class is looked up by name once and kept in a static field. Its script properties come from
 * AbstractFileOperations and are fetched once.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class CopyFolderActionBeanInfo extends SimpleScriptBeanInfo
{

    public CopyFolderActionBeanInfo()
    {
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // Without the designer present, no customizer class is named, so its lookup is skipped at
        // runtime.
        if(Environment.isRuntimeOnly())
            return new BeanDescriptor(copyFolderActionClass != null ? copyFolderActionClass : (copyFolderActionClass = class$("com.zerog.ia.installer.actions.CopyFolderAction")), null);
        else
            return new BeanDescriptor(copyFolderActionClass != null ? copyFolderActionClass : (copyFolderActionClass = class$("com.zerog.ia.installer.actions.CopyFolderAction")), copyFolderCustomizerClass != null ? copyFolderCustomizerClass : (copyFolderCustomizerClass = class$("com.zerog.ia.designer.customizers.ACopyFolderAction")));
    }

    public String[] getScriptProperties()
    {
        // The list is fetched on the first call and the same array is returned afterwards.
        if(scriptProperties == null)
            scriptProperties = AbstractFileOperations.getSerializableProperties();
        return scriptProperties;
    }

    /**
     * Turns a ClassNotFoundException from Class.forName into a NoClassDefFoundError.
     */
    public static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Stays null until getScriptProperties first fills it, and is then shared by all instances.
     */
    private static String scriptProperties[] = null;
    public static Class copyFolderActionClass;
    public static Class copyFolderCustomizerClass;

}
