/*
 * Supplies bean metadata for PromptUserConsole: a descriptor that pairs it with its designer
 * customizer, the script property names taken from its serializable list, and the classes it needs
 * as resources. Class objects are resolved by name on first use and cached in the public static
 * fields below.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class PromptUserConsoleBeanInfo extends SimpleScriptBeanInfo
{
	private static String[] scriptProperties;
	
	public BeanDescriptor getBeanDescriptor() {
        // When customizers are skipped, the descriptor carries no customizer and the customizer
        // class is never loaded.
        if (Environment.skipCustomizers()) {
            return new BeanDescriptor(promptUserConsoleBeanClass == null ? (promptUserConsoleBeanClass = classForName("com.zerog.ia.installer.actions.PromptUserConsole")) : promptUserConsoleBeanClass, null);
        }
		return new BeanDescriptor(promptUserConsoleBeanClass == null ? (promptUserConsoleBeanClass = classForName("com.zerog.ia.installer.actions.PromptUserConsole")) : promptUserConsoleBeanClass, promptUserConsoleCustomizerClass == null ? (promptUserConsoleCustomizerClass = classForName("com.zerog.ia.designer.customizers.APromptUserConsole")) : promptUserConsoleCustomizerClass);
	}
	
	
	public String[] getScriptProperties() {
		// Computed once and shared by all instances; later calls return the same array.
		if (scriptProperties == null) {
			scriptProperties = PromptUserConsole.getSerializableProperties();	
		}
		return scriptProperties;
	}
	
	static public Vector getActionAndPanelClassResources() {
		// A fresh Vector is built on each call, holding the base console action class and the
		// console UI class.
		Vector resources = new Vector();
		resources.addElement(installConsoleActionClass == null ? (installConsoleActionClass = classForName("com.zerog.ia.installer.actions.InstallConsoleAction")) : installConsoleActionClass);
		resources.addElement(promptUserConsoleUIClass == null ? (promptUserConsoleUIClass = classForName("com.zerog.ia.installer.consoles.PromptUserConsoleUI")) : promptUserConsoleUIClass);

		return resources;
	}

    public static Class promptUserConsoleBeanClass;
    public static Class promptUserConsoleCustomizerClass;
    public static Class installConsoleActionClass;
    public static Class promptUserConsoleUIClass;

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
