/*
 * Describes MakeRegEntry to JavaBeans introspection. The bean descriptor pairs the action class
 * with its customizer class unless customizers are disabled. The script property names come from
 * MakeRegEntry.getSerializableProperties and are cached after the first call. Class objects are
 * looked up by name on first use and kept in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class MakeRegEntryBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class makeRegEntryClass;
    public static Class makeRegEntryCustomizerClass;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // With customizers disabled the descriptor names only the bean class. Otherwise it also
        // names the customizer class, loaded by name on first use.
        if (Environment.isCustomizerDisabled()) {
            return new BeanDescriptor((MakeRegEntryBeanInfo.makeRegEntryClass == null) ? (MakeRegEntryBeanInfo.makeRegEntryClass = classForName("com.zerog.ia.installer.actions.MakeRegEntry")) : MakeRegEntryBeanInfo.makeRegEntryClass, null);
        }
        return new BeanDescriptor((MakeRegEntryBeanInfo.makeRegEntryClass == null) ? (MakeRegEntryBeanInfo.makeRegEntryClass = classForName("com.zerog.ia.installer.actions.MakeRegEntry")) : MakeRegEntryBeanInfo.makeRegEntryClass, (MakeRegEntryBeanInfo.makeRegEntryCustomizerClass == null) ? (MakeRegEntryBeanInfo.makeRegEntryCustomizerClass = classForName("com.zerog.ia.designer.customizers.AMakeRegEntry")) : MakeRegEntryBeanInfo.makeRegEntryCustomizerClass);
    }

    @Override
    public String[] getScriptProperties() {
        // Fetched on the first call; later calls return the same array instance.
        if (MakeRegEntryBeanInfo.scriptProperties == null) {
            MakeRegEntryBeanInfo.scriptProperties = MakeRegEntry.getSerializableProperties();
        }
        return MakeRegEntryBeanInfo.scriptProperties;
    }

    public static Class classForName(final String name) {
        // A missing class surfaces as NoClassDefFoundError rather than a checked exception.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
