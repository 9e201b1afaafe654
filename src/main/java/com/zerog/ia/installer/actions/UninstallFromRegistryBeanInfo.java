/*
 * Supplies JavaBeans metadata for UninstallFromRegistry. getBeanDescriptor resolves the action
 * class on demand. Unless DesignerSupport reports customizers disabled, it also resolves the
 * ABlankPanel customizer class. Both classes are cached in static fields shared by all calls.
 * getScriptProperties fills a static array from the action's serializable property names the first
 * time it is asked, then returns that array.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.DesignerSupport;

public class UninstallFromRegistryBeanInfo extends SimpleScriptBeanInfo {
    /**
     * Null until the first getScriptProperties call, then the array from
     * UninstallFromRegistry.getSerializableProperties. Two first calls racing would each store an
     * equal {"dummy"} array.
     */
    private static String[] scriptProperties;
    /**
     * Class caches: once set, Class.forName is not called again for that name.
     */
    public static Class class$com$zerog$ia$installer$actions$UninstallFromRegistry;
    public static Class class$com$zerog$ia$designer$customizers$ABlankPanel;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        Class class$com$zerog$ia$installer$actions$UninstallFromRegistry;
        Class class$com$zerog$ia$designer$customizers$ABlankPanel;
        // With customizers disabled, the descriptor gets a null customizer, and the ABlankPanel
        // class is never looked up on this path.
        if (DesignerSupport.customizersDisabled()) {
            if (UninstallFromRegistryBeanInfo.class$com$zerog$ia$installer$actions$UninstallFromRegistry == null) {
                Class class$com$zerog$ia$installer$actions$UninstallFromRegistry2 = UninstallFromRegistryBeanInfo.class$("com.zerog.ia.installer.actions.UninstallFromRegistry");
                class$com$zerog$ia$installer$actions$UninstallFromRegistry = class$com$zerog$ia$installer$actions$UninstallFromRegistry2;
                UninstallFromRegistryBeanInfo.class$com$zerog$ia$installer$actions$UninstallFromRegistry = class$com$zerog$ia$installer$actions$UninstallFromRegistry2;
            } else {
                class$com$zerog$ia$installer$actions$UninstallFromRegistry = UninstallFromRegistryBeanInfo.class$com$zerog$ia$installer$actions$UninstallFromRegistry;
            }
            return new BeanDescriptor(class$com$zerog$ia$installer$actions$UninstallFromRegistry, null);
        }
        // Otherwise both classes are resolved before the descriptor is built; either lookup throws
        // NoClassDefFoundError if that class is absent.
        if (UninstallFromRegistryBeanInfo.class$com$zerog$ia$installer$actions$UninstallFromRegistry == null) {
            Class class$com$zerog$ia$installer$actions$UninstallFromRegistry3 = UninstallFromRegistryBeanInfo.class$("com.zerog.ia.installer.actions.UninstallFromRegistry");
            class$com$zerog$ia$installer$actions$UninstallFromRegistry = class$com$zerog$ia$installer$actions$UninstallFromRegistry3;
            UninstallFromRegistryBeanInfo.class$com$zerog$ia$installer$actions$UninstallFromRegistry = class$com$zerog$ia$installer$actions$UninstallFromRegistry3;
        } else {
            class$com$zerog$ia$installer$actions$UninstallFromRegistry = UninstallFromRegistryBeanInfo.class$com$zerog$ia$installer$actions$UninstallFromRegistry;
        }
        if (UninstallFromRegistryBeanInfo.class$com$zerog$ia$designer$customizers$ABlankPanel == null) {
            Class class$com$zerog$ia$designer$customizers$ABlankPanel2 = UninstallFromRegistryBeanInfo.class$("com.zerog.ia.designer.customizers.ABlankPanel");
            class$com$zerog$ia$designer$customizers$ABlankPanel = class$com$zerog$ia$designer$customizers$ABlankPanel2;
            UninstallFromRegistryBeanInfo.class$com$zerog$ia$designer$customizers$ABlankPanel = class$com$zerog$ia$designer$customizers$ABlankPanel2;
        } else {
            class$com$zerog$ia$designer$customizers$ABlankPanel = UninstallFromRegistryBeanInfo.class$com$zerog$ia$designer$customizers$ABlankPanel;
        }
        return new BeanDescriptor(class$com$zerog$ia$installer$actions$UninstallFromRegistry, class$com$zerog$ia$designer$customizers$ABlankPanel);
    }

    @Override
    public String[] getScriptProperties() {
        // Lazy fill: later calls return the same array instance, so a caller that alters it
        // changes what every later caller sees.
        if (scriptProperties == null) {
            scriptProperties = UninstallFromRegistry.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * Same name-to-class helper as in the action class, with ClassNotFoundException rethrown as
     * NoClassDefFoundError.
     */
    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
