/*
 * Describes the PerformXSLT action to JavaBeans introspection. The bean descriptor pairs it with
 * the APerformXSLT designer customizer unless customizers are disabled, and the scriptable
 * property list comes straight from PerformXSLT.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class PerformXSLTBeanInfo extends SimpleScriptBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    // the customizer is only attached when customizers are available
    return CustomizerSupport.isDisabled()
           ? new BeanDescriptor(class$("com.zerog.ia.installer.actions.PerformXSLT"))
           : new BeanDescriptor(class$("com.zerog.ia.installer.actions.PerformXSLT"), class$("com.zerog.ia.designer.customizers.APerformXSLT"));
  }
  
  public String[] getScriptProperties() {
    return PerformXSLT.getSerializableProperties();
  }
  
  /**
   * Resolves a class by name and turns a missing class into NoClassDefFoundError, so callers need
   * not catch a checked exception.
   */
  public static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException refErr) {
      throw new NoClassDefFoundError(refErr.getMessage());
    }
  }
}
