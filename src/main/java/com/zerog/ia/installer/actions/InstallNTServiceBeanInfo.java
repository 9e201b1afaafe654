/*
 * Describes InstallNTService to the bean framework. Inside the installer runtime the descriptor
 * names only the bean class, and elsewhere it also attaches the designer customizer class. Script
 * properties come from InstallNTService.getSerializableProperties and are cached after the first
 * call. getActionAndPanelClassResources lists the MakeExecutable and PlatformServices classes
 * alongside the action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallNTServiceBeanInfo extends SimpleScriptBeanInfo {
  /**
   * Static cache filled on the first getScriptProperties call and shared by every instance.
   */
  private static String[] scriptProperties;
  public static Class class$com$zerog$ia$installer$actions$InstallNTService;
  public static Class class$com$zerog$ia$designer$customizers$AInstallNTService;
  public static Class class$com$zerog$ia$installer$actions$MakeExecutable;
  public static Class class$com$zerog$ia$platform$PlatformServices;

  public BeanDescriptor getBeanDescriptor() {
    // At installer runtime the customizer class is not named, so it isn't loaded there.
    BeanDescriptor descriptor = SystemUtil.isInstallerRuntime()?new BeanDescriptor(class$com$zerog$ia$installer$actions$InstallNTService == null ? (class$com$zerog$ia$installer$actions$InstallNTService = class$("com.zerog.ia.installer.actions.InstallNTService")) : class$com$zerog$ia$installer$actions$InstallNTService, null):new BeanDescriptor(class$com$zerog$ia$installer$actions$InstallNTService == null ? (class$com$zerog$ia$installer$actions$InstallNTService = class$("com.zerog.ia.installer.actions.InstallNTService")) : class$com$zerog$ia$installer$actions$InstallNTService, class$com$zerog$ia$designer$customizers$AInstallNTService == null ? (class$com$zerog$ia$designer$customizers$AInstallNTService = class$("com.zerog.ia.designer.customizers.AInstallNTService")) : class$com$zerog$ia$designer$customizers$AInstallNTService);
    return descriptor;
  }

  public String[] getScriptProperties() {
    // Callers after the first share the same array.
    return scriptProperties == null?(scriptProperties = InstallNTService.getSerializableProperties()):scriptProperties;
  }

  public static Vector getActionAndPanelClassResources() {
    // A new Vector is built on each call.
    Vector resources = new Vector();
    resources.addElement(class$com$zerog$ia$installer$actions$MakeExecutable == null ? (class$com$zerog$ia$installer$actions$MakeExecutable = class$("com.zerog.ia.installer.actions.MakeExecutable")) : class$com$zerog$ia$installer$actions$MakeExecutable);
    resources.addElement(class$com$zerog$ia$platform$PlatformServices == null ? (class$com$zerog$ia$platform$PlatformServices = class$("com.zerog.ia.platform.PlatformServices")) : class$com$zerog$ia$platform$PlatformServices);
    return resources;
  }

  public static Class class$(String className) {
    // Converts a missing class into a NoClassDefFoundError.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
