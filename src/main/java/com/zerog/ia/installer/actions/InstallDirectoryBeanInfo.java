/*
 * Supplies the bean metadata for InstallDirectory: its descriptor, its script property list and a
 * list of expander classes returned as class resources. Each Class is resolved once through
 * classForName and cached in a static field. Headless runs get a descriptor without a customizer,
 * so the designer customizer class is never loaded there.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Platform;

public class InstallDirectoryBeanInfo extends SimpleScriptBeanInfo {
  public static Class installDirectoryClass;
  public static Class customizerClass;
  public static Class expandToDiskZipClass;
  public static Class expandToDiskInterfaceClass;
  public static Class randomAccessInterfaceClass;
  public static Class expandPMZListenerClass;
  public static Class expandToDiskPMZClass;
  private static String[] customizerProperties;
  
  /**
   * Both branches share the cached bean class; only the non-headless branch also loads
   * AInstallDirectory as the customizer.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (Platform.isHeadless()) {
      Class beanClass = installDirectoryClass;
      if (beanClass == null)
        beanClass = installDirectoryClass = (classForName
                          ("com.zerog.ia.installer.actions.InstallDirectory"));
      return new BeanDescriptor(beanClass, null);
    }
    Class beanClass = installDirectoryClass;
    if (beanClass == null)
      beanClass = installDirectoryClass = (classForName
                        ("com.zerog.ia.installer.actions.InstallDirectory"));
    Class customizer = customizerClass;
    if (customizer == null)
      customizer = (customizerClass = (classForName
                         ("com.zerog.ia.designer.customizers.AInstallDirectory")));
    return new BeanDescriptor(beanClass, customizer);
  }
  
  /**
   * Copies InstallDirectory's property list once and returns that same array on later calls, so
   * all callers share one instance.
   */
  public String[] getScriptProperties() {
    if (customizerProperties == null)
      customizerProperties = InstallDirectory.getSerializableProperties();
    return customizerProperties;
  }
  
  /**
   * Builds a new Vector on each call holding five classes in fixed order: ExpandToDiskZip,
   * ExpandToDiskInterface, RandomAccessInterface, ExpandPMZListener and ExpandToDiskPMZ. A missing
   * class throws NoClassDefFoundError.
   */
  public static Vector getActionAndPanelClassResources() {
    Vector vector = new Vector();
    Class zipClass = expandToDiskZipClass;
    if (zipClass == null)
      zipClass = expandToDiskZipClass = classForName
                       ("com.zerog.util.expanders.ExpandToDiskZip");
    vector.addElement((zipClass));
    Class interfaceClass = expandToDiskInterfaceClass;
    if (interfaceClass == null)
      interfaceClass
          = expandToDiskInterfaceClass = (classForName
                 ("com.zerog.util.expanders.ExpandToDiskInterface"));
    vector.addElement((interfaceClass));
    Class randomAccessClass = randomAccessInterfaceClass;
    if (randomAccessClass == null)
      randomAccessClass
          = randomAccessInterfaceClass = (classForName
                 ("com.zerog.util.expanders.RandomAccessInterface"));
    vector.addElement((randomAccessClass));
    Class listenerClass = expandPMZListenerClass;
    if (listenerClass == null)
      listenerClass = expandPMZListenerClass = classForName
                       ("com.zerog.util.expanders.ExpandPMZListener");
    vector.addElement((listenerClass));
    Class pmzClass = expandToDiskPMZClass;
    if (pmzClass == null)
      pmzClass = expandToDiskPMZClass = classForName
                       ("com.zerog.util.expanders.ExpandToDiskPMZ");
    vector.addElement((pmzClass));
    return vector;
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the lazy lookups need no checked
   * exception handling.
   */
  public static Class classForName(String string) {
    try {
      return Class.forName(string);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
