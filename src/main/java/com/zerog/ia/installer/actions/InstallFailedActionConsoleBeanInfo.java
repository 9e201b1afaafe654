/*
 * Supplies JavaBeans metadata for the console install-failed action: the descriptor names the
 * action class and, only outside installer mode, the designer customizer, while the scriptable
 * properties are those of DisplayMessageConsole. getActionAndPanelClassResources lists the
 * action's base class and its console UI class. Each Class object is looked up by name once and
 * cached in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallFailedActionConsoleBeanInfo extends SimpleScriptBeanInfo
{
  private static String[] scriptProperties;
  public static Class installFailedActionConsoleClass;
  public static Class installFailedActionConsoleCustomizerClass;
  public static Class displayMessageConsoleClass;
  public static Class installFailedActionConsoleUIClass;

  public BeanDescriptor getBeanDescriptor()
  {
    // Installer mode omits the customizer, so designer-only classes are not loaded.
    if (SystemUtil.isInstallerMode()) {
      return new BeanDescriptor(installFailedActionConsoleClass == null ? installFailedActionConsoleClass = classForName("com.zerog.ia.installer.actions.InstallFailedActionConsole") : installFailedActionConsoleClass, null);
    }
    return new BeanDescriptor(installFailedActionConsoleClass == null ? installFailedActionConsoleClass = classForName("com.zerog.ia.installer.actions.InstallFailedActionConsole") : installFailedActionConsoleClass, installFailedActionConsoleCustomizerClass == null ? installFailedActionConsoleCustomizerClass = classForName("com.zerog.ia.designer.customizers.AInstallFailedActionConsole") : installFailedActionConsoleCustomizerClass);
  }

  public String[] getScriptProperties()
  {
    // Computed lazily on the first call; the same array is then returned to every caller.
    if (scriptProperties == null) {
      scriptProperties = DisplayMessageConsole.getSerializableProperties();
    }
    return scriptProperties;
  }

  public static Vector getActionAndPanelClassResources()
  {
    Vector v = new Vector();
    v.addElement(displayMessageConsoleClass == null ? displayMessageConsoleClass = classForName("com.zerog.ia.installer.actions.DisplayMessageConsole") : displayMessageConsoleClass);
    v.addElement(installFailedActionConsoleUIClass == null ? installFailedActionConsoleUIClass = classForName("com.zerog.ia.installer.consoles.InstallFailedActionConsoleUI") : installFailedActionConsoleUIClass);
    return v;
  }

  /**
   * A missing class surfaces as NoClassDefFoundError rather than as a checked exception.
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
