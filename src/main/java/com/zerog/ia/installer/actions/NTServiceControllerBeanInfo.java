/*
 * Supplies bean metadata for the service-control action: its bean descriptor, the property names
 * that scripts save, and the extra class resources it needs. Class objects are looked up by name
 * on first use and kept in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGEnvironment;

public class NTServiceControllerBeanInfo extends SimpleScriptBeanInfo
{
	private static String[] scriptProperties;

   public BeanDescriptor getBeanDescriptor()
	{
		// At runtime the descriptor carries no customizer, so the designer customizer class is
		// never loaded; at design time the action is paired with it.
		if (ZeroGEnvironment.isRuntime())
		{
			return new BeanDescriptor((ntServiceControllerClass == null) ? (ntServiceControllerClass = loadClass("com.zerog.ia.installer.actions.NTServiceController")) : ntServiceControllerClass, null);
		}
		else
		{
			return new BeanDescriptor((ntServiceControllerClass == null) ? (ntServiceControllerClass = loadClass("com.zerog.ia.installer.actions.NTServiceController")) : ntServiceControllerClass,
										(antServiceControllerClass == null) ? (antServiceControllerClass = loadClass("com.zerog.ia.designer.customizers.ANTServiceController")) : antServiceControllerClass);
		}
	}

	public String[] getScriptProperties()
	{
		// Filled once from the action's serializable property list and then reused by every call.
		if (scriptProperties == null)
		{
			scriptProperties = NTServiceController.getSerializableProperties();
		}
		return scriptProperties;
	}

	public static Vector getActionAndPanelClassResources()
	{
		// Returns only the Exec class, the superclass the action builds on.
		Vector resources = new Vector();
		resources.addElement((execClass == null) ? (execClass = loadClass("com.zerog.ia.installer.actions.Exec")) : execClass);
		return resources;
	}



	public static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static Class ntServiceControllerClass;
	public static Class antServiceControllerClass;
	public static Class execClass;
}
