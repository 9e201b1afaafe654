/*
 * Provides bean metadata for ReadyToInstallActionConsole: a descriptor with an optional
 * customizer, cached script property names, and resource classes. Its properties are those of
 * DisplayMessageConsole, since the subclass declares no serializable list of its own.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class ReadyToInstallActionConsoleBeanInfo extends SimpleScriptBeanInfo
{
	private static String[] scriptProperties;
	
	public BeanDescriptor getBeanDescriptor() {
        // Skipping customizers yields a descriptor with a null customizer and avoids loading the
        // customizer class.
        if (Environment.skipCustomizers()) {
            return new BeanDescriptor(readyToInstallActionBeanClass == null ? (readyToInstallActionBeanClass = classForName("com.zerog.ia.installer.actions.ReadyToInstallActionConsole")) : readyToInstallActionBeanClass, null);
        }
		return new BeanDescriptor(readyToInstallActionBeanClass == null ? (readyToInstallActionBeanClass = classForName("com.zerog.ia.installer.actions.ReadyToInstallActionConsole")) : readyToInstallActionBeanClass, readyToInstallActionCustomizerClass == null ? (readyToInstallActionCustomizerClass = classForName("com.zerog.ia.designer.customizers.AReadyToInstallActionConsole")) : readyToInstallActionCustomizerClass);
	}
	
	
	public String[] getScriptProperties() {
		if (scriptProperties == null) {
			// Taken from DisplayMessageConsole and cached on the first call, so all instances
			// share the array.
			scriptProperties = DisplayMessageConsole.getSerializableProperties();	
		}
		return scriptProperties;
	}
	
	static public Vector getActionAndPanelClassResources() {
		// Lists the console UI class and the parent action class; the subclass itself is not
		// included.
		Vector resources = new Vector();
		resources.addElement(readyToInstallActionUIClass == null ? (readyToInstallActionUIClass = classForName("com.zerog.ia.installer.consoles.ReadyToInstallActionConsoleUI")) : readyToInstallActionUIClass);
		resources.addElement(displayMessageConsoleClass == null ? (displayMessageConsoleClass = classForName("com.zerog.ia.installer.actions.DisplayMessageConsole")) : displayMessageConsoleClass);
		return resources;
	}

    public static Class readyToInstallActionBeanClass;
    public static Class readyToInstallActionCustomizerClass;
    public static Class readyToInstallActionUIClass;
    public static Class displayMessageConsoleClass;

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
