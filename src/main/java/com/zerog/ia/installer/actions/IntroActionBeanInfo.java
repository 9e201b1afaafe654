/*
 * Provides JavaBeans metadata for IntroAction. Outside the installer runtime, the bean descriptor
 * carries a designer customizer; inside it, there is none. The script property names come from
 * DisplayMessage rather than IntroAction. A static method returns two classes, DisplayMessage and
 * IntroActionPanel. Class references are loaded lazily by name and cached in public static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.RuntimeEnvironment;

public class IntroActionBeanInfo extends SimpleScriptBeanInfo{
	private static String[] scriptProperties=null;
	public BeanDescriptor getBeanDescriptor(){
		// Inside the installer runtime the customizer argument is null, so AIntroAction is never
		// loaded there.
		if(!RuntimeEnvironment.isInstallerRuntime()){
			return (new BeanDescriptor(introActionClass==null?(introActionClass=classForName("com.zerog.ia.installer.actions.IntroAction")):introActionClass, aIntroActionClass==null?(aIntroActionClass=classForName("com.zerog.ia.designer.customizers.AIntroAction")):aIntroActionClass));
		}else{
			return (new BeanDescriptor(introActionClass==null?(introActionClass=classForName("com.zerog.ia.installer.actions.IntroAction")):introActionClass, null));
		}
	}
	public String[] getScriptProperties(){
		if(scriptProperties==null){
			// Uses DisplayMessage's property names, so IntroAction exposes the same script
			// properties as its parent class. The array is cached after the first call.
			scriptProperties=DisplayMessage.getSerializableProperties();
		}
		return scriptProperties;
	}
	public static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	public static Vector getActionAndPanelClassResources(){
		// Builds a new Vector on each call, holding DisplayMessage followed by IntroActionPanel. A
		// missing class throws NoClassDefFoundError before anything is returned.
		Vector resources=new Vector();
		resources.addElement(displayMessageClass==null?(displayMessageClass=classForName("com.zerog.ia.installer.actions.DisplayMessage")):displayMessageClass);
		resources.addElement(introActionPanelClass==null?(introActionPanelClass=classForName("com.zerog.ia.installer.installpanels.IntroActionPanel")):introActionPanelClass);
		return resources;
	}
	public static Class introActionClass=null;
	public static Class aIntroActionClass=null;
	public static Class displayMessageClass=null;
	public static Class introActionPanelClass=null;
}
