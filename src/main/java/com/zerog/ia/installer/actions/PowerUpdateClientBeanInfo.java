/*
 * Supplies JavaBeans metadata for PowerUpdateClient. At installer runtime the descriptor has no
 * customizer, while in the designer it names the APowerUpdateClient customizer class. The script
 * property list is the action's own serializable property list.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGPlatform;

public class PowerUpdateClientBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Filled on first request and then shared by every instance.
     */
    private static String[] scriptProperties;
    public static Class powerUpdateClientClass;
    public static Class customizerClass;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // At runtime the customizer class is never looked up, because its classForName call sits
        // only in the designer branch.
        if (ZeroGPlatform.isInstallerRuntime()) {
            return new BeanDescriptor((PowerUpdateClientBeanInfo.powerUpdateClientClass != null)? PowerUpdateClientBeanInfo.powerUpdateClientClass : (PowerUpdateClientBeanInfo.powerUpdateClientClass = classForName("com.zerog.ia.installer.actions.PowerUpdateClient")), (Class)null);
        }
        return new BeanDescriptor((PowerUpdateClientBeanInfo.powerUpdateClientClass != null)? PowerUpdateClientBeanInfo.powerUpdateClientClass : (PowerUpdateClientBeanInfo.powerUpdateClientClass = classForName("com.zerog.ia.installer.actions.PowerUpdateClient")), (PowerUpdateClientBeanInfo.customizerClass != null)? PowerUpdateClientBeanInfo.customizerClass : (PowerUpdateClientBeanInfo.customizerClass = classForName("com.zerog.ia.designer.customizers.APowerUpdateClient")));
    }

    @Override
    public String[] getScriptProperties() {
        // Loaded once from PowerUpdateClient so that both classes keep the same property names.
        if (PowerUpdateClientBeanInfo.scriptProperties == null) {
            PowerUpdateClientBeanInfo.scriptProperties = PowerUpdateClient.getSerializableProperties();
        }
        return PowerUpdateClientBeanInfo.scriptProperties;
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
