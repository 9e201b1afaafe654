/*
 * Publishes PerformXSLTZip to bean introspection. It attaches the APerformXSLTZip customizer only
 * when customizers are not disabled, and it exposes the subclass's property list, which adds the
 * ZIP entry path to the parent's properties.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.CustomizerSupport;

public class PerformXSLTZipBeanInfo extends SimpleScriptBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    return CustomizerSupport.isDisabled() ?
           new BeanDescriptor(class$("com.zerog.ia.installer.actions.PerformXSLTZip")) :
           new BeanDescriptor(class$("com.zerog.ia.installer.actions.PerformXSLTZip"), class$("com.zerog.ia.designer.customizers.APerformXSLTZip"));
  }

  public String[] getScriptProperties() {
    return PerformXSLTZip.getSerializableProperties();
  }

  /**
   * Converts a missing class into NoClassDefFoundError.
   */
  public static Class class$(String className) {
    Class kl = null;
    try {
      kl = Class.forName(className);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
    return kl;
  }
}
