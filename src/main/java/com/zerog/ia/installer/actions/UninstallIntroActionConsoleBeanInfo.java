/*
 * Supplies JavaBeans metadata for UninstallIntroActionConsole. getBeanDescriptor resolves the
 * console action class on demand. When customizers are enabled, it also resolves the
 * AUninstallIntroActionConsole customizer class. Both classes are cached in static fields shared
 * across calls and instances. getScriptProperties reuses DisplayMessageConsole's serializable
 * properties, fetched once and kept in a static array.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.DesignerSupport;

public class UninstallIntroActionConsoleBeanInfo extends SimpleScriptBeanInfo {
    /**
     * Null until the first getScriptProperties call, then the array returned by
     * DisplayMessageConsole.
     */
    private static String[] scriptProperties;
    /**
     * Caches for the two resolved classes; while a field is null, the next descriptor request
     * looks the class up by name.
     */
    public static Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;
    public static Class class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;
        // Used only in the disabled-customizer branch; it holds the same cached class as the first
        // local.
        Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole3;
        Class class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole;
        // With customizers disabled, the descriptor carries a null customizer, and the customizer
        // class is never loaded on this path.
        if (DesignerSupport.customizersDisabled()) {
            if (UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole == null) {
                Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole4 = UninstallIntroActionConsoleBeanInfo.class$("com.zerog.ia.installer.actions.UninstallIntroActionConsole");
                class$com$zerog$ia$installer$actions$UninstallIntroActionConsole3 = class$com$zerog$ia$installer$actions$UninstallIntroActionConsole4;
                UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = class$com$zerog$ia$installer$actions$UninstallIntroActionConsole4;
            } else {
                class$com$zerog$ia$installer$actions$UninstallIntroActionConsole3 = UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;
            }
            return new BeanDescriptor(class$com$zerog$ia$installer$actions$UninstallIntroActionConsole3, null);
        }
        // The action class is resolved and cached first; then the customizer class is resolved the
        // same way.
        if (UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole == null) {
            Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole5 = UninstallIntroActionConsoleBeanInfo.class$("com.zerog.ia.installer.actions.UninstallIntroActionConsole");
            class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = class$com$zerog$ia$installer$actions$UninstallIntroActionConsole5;
            UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = class$com$zerog$ia$installer$actions$UninstallIntroActionConsole5;
        } else {
            class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;
        }
        // If AUninstallIntroActionConsole cannot be found, NoClassDefFoundError propagates and no
        // descriptor is returned, even though the action class is already cached.
        if (UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole == null) {
            Class class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole2 = UninstallIntroActionConsoleBeanInfo.class$("com.zerog.ia.designer.customizers.AUninstallIntroActionConsole");
            class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole = class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole2;
            UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole = class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole2;
        } else {
            class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole = UninstallIntroActionConsoleBeanInfo.class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole;
        }
        // The descriptor links the console action to its customizer class for the designer.
        return new BeanDescriptor(class$com$zerog$ia$installer$actions$UninstallIntroActionConsole, class$com$zerog$ia$designer$customizers$AUninstallIntroActionConsole);
    }

    @Override
    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            // Filled once; every later call returns this same array instance.
            scriptProperties = DisplayMessageConsole.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * Resolves a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError.
     */
    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
