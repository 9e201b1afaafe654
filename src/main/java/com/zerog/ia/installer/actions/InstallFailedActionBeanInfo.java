/*
 * Supplies JavaBeans metadata for the install-failed action: a bean descriptor naming the action
 * class and, outside installer mode, its designer customizer, plus the scriptable property names
 * taken from DisplayMessage. Each Class object is resolved by name on first use and cached in a
 * public static field, so later calls reuse it.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallFailedActionBeanInfo extends SimpleScriptBeanInfo
{
  private static String[] scriptProperties;
  public static Class installFailedActionClass;
  public static Class installFailedActionCustomizerClass;
  public static Class installCompleteActionPanelClass;
  public static Class installCompleteActionClass;

  public BeanDescriptor getBeanDescriptor()
  {
    // In installer mode the descriptor carries no customizer, so the designer customizer class is
    // never loaded at install time.
    if (SystemUtil.isInstallerMode()) {
      return new BeanDescriptor(installFailedActionClass == null ? installFailedActionClass = classForName("com.zerog.ia.installer.actions.InstallFailedAction") : installFailedActionClass, null);
    }
    return new BeanDescriptor(installFailedActionClass == null ? installFailedActionClass = classForName("com.zerog.ia.installer.actions.InstallFailedAction") : installFailedActionClass, installFailedActionCustomizerClass == null ? installFailedActionCustomizerClass = classForName("com.zerog.ia.designer.customizers.AInstallFailedAction") : installFailedActionCustomizerClass);
  }

  public String[] getScriptProperties()
  {
    // Filled once on the first call and shared by every instance afterwards.
    if (scriptProperties == null) {
      scriptProperties = DisplayMessage.getSerializableProperties();
    }
    return scriptProperties;
  }

  public static Vector getActionAndPanelClassResources()
  {
    Vector v = new Vector();
    v.addElement(installCompleteActionPanelClass == null ? installCompleteActionPanelClass = classForName("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel") : installCompleteActionPanelClass);
    v.addElement(installCompleteActionClass == null ? installCompleteActionClass = classForName("com.zerog.ia.installer.actions.InstallCompleteAction") : installCompleteActionClass);
    return v;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the inline lookups
   * above need no try blocks.
   */
  public static Class classForName(String paramString)
  {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
