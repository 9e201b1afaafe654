/*
 * Describes InstallZipfile for JavaBeans introspection. Outside the installer runtime, the bean
 * descriptor names a designer customizer class; inside it, there is none. The script property
 * names are taken once from InstallZipfile.getSerializableProperties and cached. Class references
 * are loaded by name on first use and kept in public static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.RuntimeEnvironment;

public class InstallZipfileBeanInfo extends SimpleScriptBeanInfo{
	private static String[] scriptProperties=null;
	public BeanDescriptor getBeanDescriptor(){
		// Inside the installer runtime the customizer argument is null, so AInstallZipfile is
		// never loaded there.
		if(!RuntimeEnvironment.isInstallerRuntime()){
			return (new BeanDescriptor(installZipfileClass==null?(installZipfileClass=classForName("com.zerog.ia.installer.actions.InstallZipfile")):installZipfileClass, aInstallZipfileClass==null?(aInstallZipfileClass=classForName("com.zerog.ia.designer.customizers.AInstallZipfile")):aInstallZipfileClass));
		}else{
			return (new BeanDescriptor(installZipfileClass==null?(installZipfileClass=classForName("com.zerog.ia.installer.actions.InstallZipfile")):installZipfileClass, null));
		}
	}
	public String[] getScriptProperties(){
		// The array is fetched once, and later calls return the same instance.
		if(scriptProperties==null){
			scriptProperties=InstallZipfile.getSerializableProperties();
		}
		return scriptProperties;
	}
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping only the message.
	 */
	public static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	public static Class installZipfileClass=null;
	public static Class aInstallZipfileClass=null;
}
