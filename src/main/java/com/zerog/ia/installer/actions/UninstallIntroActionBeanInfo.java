/*
 * Supplies JavaBeans metadata for UninstallIntroAction. getBeanDescriptor resolves the action
 * class on demand. Unless customizers are disabled, it also resolves the AUninstallIntroAction
 * customizer class. Both classes are cached in static fields, so each is loaded at most once per
 * successful lookup. Script properties are the serializable properties of DisplayMessage, fetched
 * on the first request and then reused.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.DesignerSupport;

public class UninstallIntroActionBeanInfo extends SimpleScriptBeanInfo {
    /**
     * Null until getScriptProperties first runs; after that it holds whatever
     * DisplayMessage.getSerializableProperties returned.
     */
    private static String[] scriptProperties;
    /**
     * Shared class caches; a null field means the class has not been resolved yet.
     */
    public static Class class$com$zerog$ia$installer$actions$UninstallIntroAction;
    public static Class class$com$zerog$ia$designer$customizers$AUninstallIntroAction;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        Class class$com$zerog$ia$installer$actions$UninstallIntroAction;
        // Separate local used only by the disabled-customizer branch; it ends up holding the same
        // cached action class as the other branch.
        Class class$com$zerog$ia$installer$actions$UninstallIntroAction3;
        Class class$com$zerog$ia$designer$customizers$AUninstallIntroAction;
        // When customizers are disabled, the descriptor pairs the action class with a null
        // customizer, and the customizer class is not loaded.
        if (DesignerSupport.customizersDisabled()) {
            if (UninstallIntroActionBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroAction == null) {
                Class class$com$zerog$ia$installer$actions$UninstallIntroAction4 = UninstallIntroActionBeanInfo.class$("com.zerog.ia.installer.actions.UninstallIntroAction");
                class$com$zerog$ia$installer$actions$UninstallIntroAction3 = class$com$zerog$ia$installer$actions$UninstallIntroAction4;
                UninstallIntroActionBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroAction = class$com$zerog$ia$installer$actions$UninstallIntroAction4;
            } else {
                class$com$zerog$ia$installer$actions$UninstallIntroAction3 = UninstallIntroActionBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroAction;
            }
            return new BeanDescriptor(class$com$zerog$ia$installer$actions$UninstallIntroAction3, null);
        }
        // Normal path: first the action class, then the customizer class, each resolved once and
        // written back to its static cache before the descriptor is built.
        if (UninstallIntroActionBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroAction == null) {
            Class class$com$zerog$ia$installer$actions$UninstallIntroAction5 = UninstallIntroActionBeanInfo.class$("com.zerog.ia.installer.actions.UninstallIntroAction");
            class$com$zerog$ia$installer$actions$UninstallIntroAction = class$com$zerog$ia$installer$actions$UninstallIntroAction5;
            UninstallIntroActionBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroAction = class$com$zerog$ia$installer$actions$UninstallIntroAction5;
        } else {
            class$com$zerog$ia$installer$actions$UninstallIntroAction = UninstallIntroActionBeanInfo.class$com$zerog$ia$installer$actions$UninstallIntroAction;
        }
        // A missing AUninstallIntroAction class throws NoClassDefFoundError here, after the action
        // class has already been cached.
        if (UninstallIntroActionBeanInfo.class$com$zerog$ia$designer$customizers$AUninstallIntroAction == null) {
            Class class$com$zerog$ia$designer$customizers$AUninstallIntroAction2 = UninstallIntroActionBeanInfo.class$("com.zerog.ia.designer.customizers.AUninstallIntroAction");
            class$com$zerog$ia$designer$customizers$AUninstallIntroAction = class$com$zerog$ia$designer$customizers$AUninstallIntroAction2;
            UninstallIntroActionBeanInfo.class$com$zerog$ia$designer$customizers$AUninstallIntroAction = class$com$zerog$ia$designer$customizers$AUninstallIntroAction2;
        } else {
            class$com$zerog$ia$designer$customizers$AUninstallIntroAction = UninstallIntroActionBeanInfo.class$com$zerog$ia$designer$customizers$AUninstallIntroAction;
        }
        return new BeanDescriptor(class$com$zerog$ia$installer$actions$UninstallIntroAction, class$com$zerog$ia$designer$customizers$AUninstallIntroAction);
    }

    @Override
    public String[] getScriptProperties() {
        // The property list comes from the parent message action, so this intro action persists
        // the same properties as DisplayMessage and adds none of its own.
        if (scriptProperties == null) {
            scriptProperties = DisplayMessage.getSerializableProperties();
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
