/*
 * Describes the file-operations action to the bean and scripting machinery. Inside the installer
 * runtime the descriptor has no customizer, while elsewhere it names a designer customizer class
 * loaded by name. The script property list is taken from AbstractFileOperations on first request
 * and kept in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.PlatformUtil;

public class AbstractFileOperationsBeanInfo extends SimpleScriptBeanInfo {
	
	private static String[] scriptProperties = null;

	public BeanDescriptor getBeanDescriptor() {
		if (PlatformUtil.isInstallerRuntime()) {							
			return new BeanDescriptor(abstractFileOperationsClass == null? (abstractFileOperationsClass = classForName("com.zerog.ia.installer.actions.AbstractFileOperations")): abstractFileOperationsClass, null);
		} else {	
			return new BeanDescriptor(abstractFileOperationsClass == null? (abstractFileOperationsClass = classForName("com.zerog.ia.installer.actions.AbstractFileOperations")): abstractFileOperationsClass,									(aAbstractFileOperationsClass == null? (aAbstractFileOperationsClass = classForName("com.zerog.ia.designer.customizers.AAbstractFileOperations")): aAbstractFileOperationsClass ));
	    }
	}

	public String[] getScriptProperties() {
		// The same array is returned on every later call.
		if(scriptProperties == null) {
			scriptProperties = AbstractFileOperations.getSerializableProperties();
		}
		return scriptProperties;
	}	   

	static public Class abstractFileOperationsClass,
			      aAbstractFileOperationsClass;

	static public Class classForName(String className) {
		try{
			return Class.forName(className); 
		} catch(java.lang.ClassNotFoundException cnfe){
			throw new NoClassDefFoundError( cnfe.getMessage());
		}
	}
}
