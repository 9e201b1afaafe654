/*
 * Supplies JavaBeans metadata for InstallFile. The descriptor adds the designer customizer only
 * outside installer mode. The scriptable properties are InstallFile's serializable property list,
 * read once and cached.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class InstallFileBeanInfo extends SimpleScriptBeanInfo
{
  private static String[] scriptProperties;
  public static Class installFileClass;
  public static Class installFileCustomizerClass;

  public BeanDescriptor getBeanDescriptor()
  {
    // The installer runtime gets a descriptor with no customizer, which keeps designer classes
    // unloaded.
    if (SystemUtil.isInstallerMode()) {
      return new BeanDescriptor(installFileClass == null ? installFileClass = classForName("com.zerog.ia.installer.actions.InstallFile") : installFileClass, null);
    }
    return new BeanDescriptor(installFileClass == null ? installFileClass = classForName("com.zerog.ia.installer.actions.InstallFile") : installFileClass, installFileCustomizerClass == null ? installFileCustomizerClass = classForName("com.zerog.ia.designer.customizers.AInstallFile") : installFileCustomizerClass);
  }

  public String[] getScriptProperties()
  {
    if (scriptProperties == null) {
      scriptProperties = InstallFile.getSerializableProperties();
    }
    return scriptProperties;
  }

  /**
   * Rethrows a failed lookup as NoClassDefFoundError, so the inline cached lookups need no checked
   * handling.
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
