/*
 * Describes CopyFileAction as a JavaBean. In a runtime-only environment the descriptor names the
 * action class alone. Otherwise it also names the designer customizer class, and both classes are
 * loaded by name on first use and cached in static fields. Its script properties are those of
 * AbstractFileOperations, fetched once.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class CopyFileActionBeanInfo extends SimpleScriptBeanInfo
{

    public CopyFileActionBeanInfo()
    {
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // A runtime-only environment gets no customizer, so the designer customizer class is never
        // loaded there.
        if(Environment.isRuntimeOnly())
            return new BeanDescriptor(copyFileActionClass != null ? copyFileActionClass : (copyFileActionClass = class$("com.zerog.ia.installer.actions.CopyFileAction")), null);
        else
            return new BeanDescriptor(copyFileActionClass != null ? copyFileActionClass : (copyFileActionClass = class$("com.zerog.ia.installer.actions.CopyFileAction")), copyFileCustomizerClass != null ? copyFileCustomizerClass : (copyFileCustomizerClass = class$("com.zerog.ia.designer.customizers.ACopyFileAction")));
    }

    public String[] getScriptProperties()
    {
        // The property list is filled on the first call and the same array is returned on every
        // later call.
        if(scriptProperties == null)
            scriptProperties = AbstractFileOperations.getSerializableProperties();
        return scriptProperties;
    }

    /**
     * Wraps Class.forName so that a missing class surfaces as a NoClassDefFoundError.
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
     * Shared by all instances and filled lazily by getScriptProperties.
     */
    private static String scriptProperties[] = null;
    public static Class copyFileActionClass;
    public static Class copyFileCustomizerClass;

}
