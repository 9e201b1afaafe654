/*
 * Describes RegistryFindAction as a bean. getBeanDescriptor names the action class and, unless
 * customizers are disabled, its customizer. getScriptProperties reuses the action's serializable
 * property list. getActionAndPanelClassResources lists the Version class the action needs at run
 * time.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.PlatformHelper;

public class RegistryFindActionBeanInfo extends SimpleScriptBeanInfo {
    /**
     * Filled lazily on the first call to getScriptProperties and shared by all instances
     * afterwards.
     */
    private static String[] scriptProperties = null;
    public static Class registryFindActionClass;
    public static Class aRegistryFindActionClass;
    public static Class versionClass;

    public BeanDescriptor getBeanDescriptor() {
        // When PlatformHelper.areCustomizersDisabled() is true the descriptor has no customizer class; otherwise
        // ARegistryFindAction is the customizer. Classes are loaded on first use and cached in the
        // static fields.
        return PlatformHelper.areCustomizersDisabled() ? new BeanDescriptor(registryFindActionClass == null ? (registryFindActionClass = class$("com.zerog.ia.installer.actions.RegistryFindAction")) : registryFindActionClass, (Class)null) : new BeanDescriptor(registryFindActionClass == null ? (registryFindActionClass = class$("com.zerog.ia.installer.actions.RegistryFindAction")) : registryFindActionClass, aRegistryFindActionClass == null ? (aRegistryFindActionClass = class$("com.zerog.ia.designer.customizers.ARegistryFindAction")) : aRegistryFindActionClass);
    }

    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts a missing class into NoClassDefFoundError, matching the helper in
            // RegistryFindAction.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            // The array is taken from RegistryFindAction rather than copied, so both classes share
            // the same property names.
            scriptProperties = RegistryFindAction.getSerializableProperties();
        }

        return scriptProperties;
    }

    public static Vector getActionAndPanelClassResources() {
        Vector resources = new Vector();
        // Version is listed because RegistryFindAction parses and compares version strings with it
        // when it runs.
        resources.addElement(versionClass == null ? (versionClass = class$("com.zerog.ia.installer.actions.Version")) : versionClass);
        return resources;
    }

    public RegistryFindActionBeanInfo() {
    }
}
