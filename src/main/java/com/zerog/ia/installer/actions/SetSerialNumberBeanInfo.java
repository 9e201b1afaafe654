/*
 * Supplies bean metadata for SetSerialNumber: its bean descriptor, its script property names and
 * the classes the action and its panel rely on. Each class reference is cached in a static field
 * and loaded on first use through classForName, which turns a missing class into
 * NoClassDefFoundError.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGSystem;

public class SetSerialNumberBeanInfo extends SimpleScriptBeanInfo
{
	/**
	 * Filled on the first getScriptProperties call and reused afterwards.
	 */
	private static String scriptProperties[];

	public BeanDescriptor getBeanDescriptor()
	{
	    // At installer runtime the descriptor names no customizer, so the designer customizer
	    // class is never loaded there.
	    if ( ZeroGSystem.isInstallerRuntime() )
	    {
	    	return new BeanDescriptor( setSerialNumberClass == null ? (setSerialNumberClass = classForName("com.zerog.ia.installer.actions.SetSerialNumber")) : setSerialNumberClass, null );
	    }
		return new BeanDescriptor( setSerialNumberClass == null ? (setSerialNumberClass = classForName("com.zerog.ia.installer.actions.SetSerialNumber")) : setSerialNumberClass, (aSetSerialNumberClass == null ? (aSetSerialNumberClass = classForName("com.zerog.ia.designer.customizers.ASetSerialNumber")) : aSetSerialNumberClass) );
	}

	public String[] getScriptProperties()
	{
		if ( scriptProperties == null )
		{
			scriptProperties = com.zerog.ia.installer.actions.SetSerialNumber.getSerializableProperties();

		}
		return scriptProperties;
	}

	/**
	 * Returns the InstallPanelAction class and the serial number panel class, loading each on
	 * first call.
	 */
	public static Vector getActionAndPanelClassResources()
	{
    		Vector v = new Vector();
			v.addElement( installPanelActionClass == null ? (installPanelActionClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction")) : installPanelActionClass );
			v.addElement( serialNumberInstallPanelClass == null ? (serialNumberInstallPanelClass = classForName("com.zerog.ia.installer.installpanels.SerialNumberInstallPanel")) : serialNumberInstallPanelClass );
			return v;
	}

	/**
	 * Cached class references, null until first requested.
	 */
	public static Class setSerialNumberClass;
	public static Class aSetSerialNumberClass;
	public static Class installPanelActionClass;
	public static Class serialNumberInstallPanelClass;



	/**
	 * Loads the named class, reporting a missing class as NoClassDefFoundError.
	 */
	public static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
