/*
 * Gives the designer RebootAction's bean descriptor, with the ARebootAction customizer unless
 * customizers are skipped, along with its script property names. Unlike the console action bean
 * infos, it lists no resource classes.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class RebootActionBeanInfo extends SimpleScriptBeanInfo
{
	private static String[] scriptProperties;
	
	public BeanDescriptor getBeanDescriptor() {
        if (Environment.skipCustomizers()) {
            return new BeanDescriptor(rebootActionClass == null ? (rebootActionClass = classForName("com.zerog.ia.installer.actions.RebootAction")) : rebootActionClass, null);
        }
		return new BeanDescriptor(rebootActionClass == null ? (rebootActionClass = classForName("com.zerog.ia.installer.actions.RebootAction")) : rebootActionClass, rebootActionCustomizerClass == null ? (rebootActionCustomizerClass = classForName("com.zerog.ia.designer.customizers.ARebootAction")) : rebootActionCustomizerClass);
	}
	
	
	public String[] getScriptProperties() {
		// Cached on the first call from RebootAction's list, which holds only dummy.
		if (scriptProperties == null) {
			scriptProperties = RebootAction.getSerializableProperties();	
		}
		return scriptProperties;
	}
	
	public static Class rebootActionClass;
    public static Class rebootActionCustomizerClass;
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
     * Error from the lazy lookups above.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
