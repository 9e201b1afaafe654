/*
 * Supplies JavaBeans metadata for InstallUninstaller. Outside the installer runtime, its bean
 * descriptor pairs InstallUninstaller with a designer customizer class; inside that runtime, the
 * descriptor has no customizer. getScriptProperties takes its property names from
 * InstallUninstaller and caches them, and a separate static method returns a fixed list of action,
 * panel and console classes. Each Class reference is loaded by name through classForName the first
 * time it is needed and kept in a public static field, so later calls reuse it. A class that
 * cannot be found surfaces as NoClassDefFoundError rather than a checked exception.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.RuntimeEnvironment;

public class InstallUninstallerBeanInfo extends SimpleScriptBeanInfo{
	/**
	 * Holds the result of getScriptProperties; it stays null until the first call.
	 */
	private static String[] scriptProperties=null;
	public BeanDescriptor getBeanDescriptor(){
		// Outside the installer runtime the customizer class is loaded as well; inside it the
		// customizer argument is null, so AInstallUninstaller is never loaded there.
		if(!RuntimeEnvironment.isInstallerRuntime()){
			// Each ternary calls classForName only while its cache field is null and stores the
			// result, so repeated calls skip Class.forName.
			return (new BeanDescriptor(installUninstallerClass==null?(installUninstallerClass=classForName("com.zerog.ia.installer.actions.InstallUninstaller")):installUninstallerClass, aInstallUninstallerClass==null?(aInstallUninstallerClass=classForName("com.zerog.ia.designer.customizers.AInstallUninstaller")):aInstallUninstallerClass));
		}else{
			return (new BeanDescriptor(installUninstallerClass==null?(installUninstallerClass=classForName("com.zerog.ia.installer.actions.InstallUninstaller")):installUninstallerClass, null));
		}
	}
	public String[] getScriptProperties(){
		// The array is fetched once, and every later call returns the same array instance, so
		// callers share it.
		if(scriptProperties==null){
			scriptProperties=InstallUninstaller.getSerializableProperties();
		}
		return scriptProperties;
	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
	 * the inline ternaries need no try blocks. Only the message is carried over, not the original
	 * exception as a cause.
	 */
	public static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	/**
	 * Builds a new Vector on every call, with elements in the order they are added below. Every
	 * element is a Class loaded by name and cached in its field.
	 */
	public static Vector getActionAndPanelClassResources(){
		Vector resources=new Vector();
		// If any listed class is missing, the NoClassDefFoundError escapes partway through filling
		// the Vector, and nothing is returned.
		resources.addElement(makeExecutableClass==null?(makeExecutableClass=classForName("com.zerog.ia.installer.actions.MakeExecutable")):makeExecutableClass);
		resources.addElement(copyFileClass==null?(copyFileClass=classForName("com.zerog.ia.installer.actions.CopyFile")):copyFileClass);
		resources.addElement(makeRegEntryClass==null?(makeRegEntryClass=classForName("com.zerog.ia.installer.actions.MakeRegEntry")):makeRegEntryClass);
		resources.addElement(renameFileActionClass==null?(renameFileActionClass=classForName("com.zerog.ia.installer.actions.RenameFileAction")):renameFileActionClass);
		resources.addElement(noneClass==null?(noneClass=classForName("com.zerog.ia.installer.actions.None")):noneClass);
		resources.addElement(uninstallProgressActionClass==null?(uninstallProgressActionClass=classForName("com.zerog.ia.installer.actions.UninstallProgressAction")):uninstallProgressActionClass);
		resources.addElement(uninstallIntroActionPanelClass==null?(uninstallIntroActionPanelClass=classForName("com.zerog.ia.installer.installpanels.UninstallIntroActionPanel")):uninstallIntroActionPanelClass);
		resources.addElement(uninstallCompleteActionPanelClass==null?(uninstallCompleteActionPanelClass=classForName("com.zerog.ia.installer.installpanels.UninstallCompleteActionPanel")):uninstallCompleteActionPanelClass);
		resources.addElement(uninstallProgressActionConsoleClass==null?(uninstallProgressActionConsoleClass=classForName("com.zerog.ia.installer.actions.UninstallProgressActionConsole")):uninstallProgressActionConsoleClass);
		resources.addElement(uninstallProgressActionConsoleUIClass==null?(uninstallProgressActionConsoleUIClass=classForName("com.zerog.ia.installer.consoles.UninstallProgressActionConsoleUI")):uninstallProgressActionConsoleUIClass);
		resources.addElement(uninstallIntroActionConsoleClass==null?(uninstallIntroActionConsoleClass=classForName("com.zerog.ia.installer.actions.UninstallIntroActionConsole")):uninstallIntroActionConsoleClass);
		resources.addElement(uninstallIntroActionConsoleUIClass==null?(uninstallIntroActionConsoleUIClass=classForName("com.zerog.ia.installer.consoles.UninstallIntroActionConsoleUI")):uninstallIntroActionConsoleUIClass);
		resources.addElement(uninstallCompleteActionConsoleClass==null?(uninstallCompleteActionConsoleClass=classForName("com.zerog.ia.installer.actions.UninstallCompleteActionConsole")):uninstallCompleteActionConsoleClass);
		resources.addElement(uninstallCompleteActionConsoleUIClass==null?(uninstallCompleteActionConsoleUIClass=classForName("com.zerog.ia.installer.consoles.UninstallCompleteActionConsoleUI")):uninstallCompleteActionConsoleUIClass);
		resources.addElement(checkDiskSpaceConsoleClass==null?(checkDiskSpaceConsoleClass=classForName("com.zerog.ia.installer.actions.CheckDiskSpaceConsole")):checkDiskSpaceConsoleClass);
		resources.addElement(zgInstallConsoleClass==null?(zgInstallConsoleClass=classForName("com.zerog.ia.installer.ZGInstallConsole")):zgInstallConsoleClass);
		resources.addElement(customizeBundlesClass==null?(customizeBundlesClass=classForName("com.zerog.ia.installer.actions.CustomizeBundles")):customizeBundlesClass);
		resources.addElement(customizeBundlesPanelClass==null?(customizeBundlesPanelClass=classForName("com.zerog.ia.installer.installpanels.CustomizeBundlesPanel")):customizeBundlesPanelClass);
		resources.addElement(uninstallAllOrFeaturesActionClass==null?(uninstallAllOrFeaturesActionClass=classForName("com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction")):uninstallAllOrFeaturesActionClass);
		resources.addElement(uninstallAllOrFeaturesPanelClass==null?(uninstallAllOrFeaturesPanelClass=classForName("com.zerog.ia.installer.installpanels.UninstallAllOrFeaturesPanel")):uninstallAllOrFeaturesPanelClass);
		resources.addElement(introActionConsoleClass==null?(introActionConsoleClass=classForName("com.zerog.ia.installer.actions.IntroActionConsole")):introActionConsoleClass);
		resources.addElement(installCompleteActionConsoleClass==null?(installCompleteActionConsoleClass=classForName("com.zerog.ia.installer.actions.InstallCompleteActionConsole")):installCompleteActionConsoleClass);
		resources.addElement(customizeBundlesClass==null?(customizeBundlesClass=classForName("com.zerog.ia.installer.actions.CustomizeBundles")):customizeBundlesClass);
		resources.addElement(customizeBundlesPanelClass==null?(customizeBundlesPanelClass=classForName("com.zerog.ia.installer.installpanels.CustomizeBundlesPanel")):customizeBundlesPanelClass);
		return resources;
	}
	/**
	 * These Class caches are shared by all instances and filled lazily by the ternaries above.
	 * They are public and non-final, so other code can preset them or reset them to null, and a
	 * reset only makes the next use load the class again.
	 */
	public static Class installUninstallerClass=null;
	public static Class aInstallUninstallerClass=null;
	/**
	 * This field and the ones below it are read and filled only by
	 * getActionAndPanelClassResources.
	 */
	public static Class makeExecutableClass=null;
	public static Class copyFileClass=null;
	public static Class makeRegEntryClass=null;
	public static Class renameFileActionClass=null;
	public static Class noneClass=null;
	public static Class uninstallProgressActionClass=null;
	public static Class uninstallIntroActionPanelClass=null;
	public static Class uninstallCompleteActionPanelClass=null;
	public static Class uninstallProgressActionConsoleClass=null;
	public static Class uninstallProgressActionConsoleUIClass=null;
	public static Class uninstallIntroActionConsoleClass=null;
	public static Class uninstallIntroActionConsoleUIClass=null;
	public static Class uninstallCompleteActionConsoleClass=null;
	public static Class uninstallCompleteActionConsoleUIClass=null;
	public static Class checkDiskSpaceConsoleClass=null;
	public static Class zgInstallConsoleClass=null;
	public static Class customizeBundlesClass=null;
	public static Class customizeBundlesPanelClass=null;
	public static Class uninstallAllOrFeaturesActionClass=null;
	public static Class uninstallAllOrFeaturesPanelClass=null;
	public static Class introActionConsoleClass=null;
	public static Class installCompleteActionConsoleClass=null;
}
