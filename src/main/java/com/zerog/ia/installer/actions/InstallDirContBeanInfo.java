/*
 * Supplies JavaBeans metadata for the install-directory action class: a bean descriptor, the
 * property names used for scripting, and a list of classes the action relies on. Each class is
 * looked up by its full name through loadClass the first time it is needed and then kept in a
 * public static field, so later calls reuse the same Class object. getBeanDescriptor pairs the
 * action class with a customizer class unless RuntimeState reports the designer unavailable, in
 * which case the customizer is null and its class is not loaded. No call order is required, since
 * each getter fills its own cache on demand.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.RuntimeState;

public class InstallDirContBeanInfo extends SimpleScriptBeanInfo {
    /**
     * Filled on the first getScriptProperties call and returned as-is afterwards, so every later
     * caller gets the same array.
     */
    private static String[] scriptProperties;
    // Class references, resolved by name on first use and cached.
    public static Class installDirContClass;
    /**
     * Loaded here only in the designer branch of getBeanDescriptor, so it stays null while the
     * designer is unavailable unless other code sets it.
     */
    public static Class aInstallDirContClass;
    public static Class extractZipClass;
    public static Class expandToDiskZipClass;
    
    /**
     * These fields are filled by getActionAndPanelClassResources, and because they are public, a
     * field that other code has already set is used without a lookup.
     */
    public static Class expandListenerClass;
    public static Class expandToDiskInterfaceClass;
    public static Class randomAccessInterfaceClass;
    public static Class expanderFactoryClass;
    public static Class expandEventClass;
    public static Class expandToDiskClass;
    public static Class expandToDiskBinMacosClass;
    public static Class expandToDiskBinMacosxClass;
    public static Class expandToDiskJarClass;
    public static Class expandToDiskSitMacosClass;
    public static Class expandToDiskTxtClass;
    public static Class expandPmzListenerClass;
    public static Class expandToDiskPmzClass;

    /**
     * When isDesignerUnavailable() is true, the descriptor gets a null customizer, which keeps the
     * customizer class from being loaded. Otherwise both classes are resolved. Either branch
     * throws NoClassDefFoundError if a named class cannot be found.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (RuntimeState.isDesignerUnavailable()) {
            return new BeanDescriptor(installDirContClass == null ? (installDirContClass = loadClass("com.zerog.ia.installer.actions.InstallDirCont")) : installDirContClass, null);
        } else {
            return new BeanDescriptor(
                                      installDirContClass == null ? (installDirContClass = loadClass("com.zerog.ia.installer.actions.InstallDirCont")) : installDirContClass, 
                                      aInstallDirContClass == null ? (aInstallDirContClass = loadClass("com.zerog.ia.designer.customizers.AInstallDirCont")) : aInstallDirContClass);
        }
    }
    
    public String[] getScriptProperties() {
        // If getSerializableProperties returns null, the cache stays null, so it is asked again on
        // the next call.
        if (InstallDirContBeanInfo.scriptProperties == null) {
            InstallDirContBeanInfo.scriptProperties = InstallDirCont.getSerializableProperties();
        }
        return InstallDirContBeanInfo.scriptProperties;
    }
    
    /**
     * Builds a new Vector on each call and adds the Class objects in a fixed order, loading each
     * one on first use. A Vector keeps repeats, so ExpandToDiskZip and ExpandToDiskInterface each
     * appear twice, giving 17 entries in all.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector resources = new Vector();
        resources.addElement(extractZipClass == null ? (extractZipClass = loadClass("com.zerog.ia.installer.actions.ExtractZip")) : extractZipClass);
        resources.addElement(expandToDiskZipClass == null ? (expandToDiskZipClass = loadClass("com.zerog.util.expanders.ExpandToDiskZip")) : expandToDiskZipClass);
        
        resources.addElement(expandListenerClass == null ? (expandListenerClass = loadClass("com.zerog.util.expanders.ExpandListener")) : expandListenerClass);
        resources.addElement(expandToDiskInterfaceClass == null ? (expandToDiskInterfaceClass = loadClass("com.zerog.util.expanders.ExpandToDiskInterface")) : expandToDiskInterfaceClass);
        resources.addElement(randomAccessInterfaceClass == null ? (randomAccessInterfaceClass = loadClass("com.zerog.util.expanders.RandomAccessInterface")) : randomAccessInterfaceClass);
        resources.addElement(expanderFactoryClass == null ? (expanderFactoryClass = loadClass("com.zerog.util.expanders.ExpanderFactory")) : expanderFactoryClass);
        resources.addElement(expandEventClass == null ? (expandEventClass = loadClass("com.zerog.util.expanders.ExpandEvent")) : expandEventClass);
        resources.addElement(expandToDiskClass == null ? (expandToDiskClass = loadClass("com.zerog.util.expanders.ExpandToDisk")) : expandToDiskClass);
        resources.addElement(expandToDiskBinMacosClass == null ? (expandToDiskBinMacosClass = loadClass("com.zerog.util.expanders.ExpandToDiskBinMacos")) : expandToDiskBinMacosClass);
        resources.addElement(expandToDiskBinMacosxClass == null ? (expandToDiskBinMacosxClass = loadClass("com.zerog.util.expanders.ExpandToDiskBinMacosx")) : expandToDiskBinMacosxClass);
        resources.addElement(expandToDiskInterfaceClass == null ? (expandToDiskInterfaceClass = loadClass("com.zerog.util.expanders.ExpandToDiskInterface")) : expandToDiskInterfaceClass);
        resources.addElement(expandToDiskJarClass == null ? (expandToDiskJarClass = loadClass("com.zerog.util.expanders.ExpandToDiskJar")) : expandToDiskJarClass);
        resources.addElement(expandToDiskSitMacosClass == null ? (expandToDiskSitMacosClass = loadClass("com.zerog.util.expanders.ExpandToDiskSitMacos")) : expandToDiskSitMacosClass);
        resources.addElement(expandToDiskTxtClass == null ? (expandToDiskTxtClass = loadClass("com.zerog.util.expanders.ExpandToDiskTxt")) : expandToDiskTxtClass);
        resources.addElement(expandToDiskZipClass == null ? (expandToDiskZipClass = loadClass("com.zerog.util.expanders.ExpandToDiskZip")) : expandToDiskZipClass);
        resources.addElement(expandPmzListenerClass == null ? (expandPmzListenerClass = loadClass("com.zerog.util.expanders.ExpandPMZListener")) : expandPmzListenerClass);
        resources.addElement(expandToDiskPmzClass == null ? (expandToDiskPmzClass = loadClass("com.zerog.util.expanders.ExpandToDiskPMZ")) : expandToDiskPmzClass);
        
        return resources;
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the lookups above can call it inline inside expressions. A failed lookup
     * leaves its field null, and the next call tries again.
     */
    private static Class loadClass(String aName) { try { return Class.forName(aName); } catch (ClassNotFoundException exc) { throw new NoClassDefFoundError(exc.getMessage()); } }
}
