/*
 * Describes PlugInAction for bean introspection and pairs it with the APlugInAction customizer
 * unless customizers are disabled. The scriptable property list is fetched once from PlugInAction
 * and cached in a static field shared by all instances. getActionAndPanelClassResources names
 * CustomActionPost as the only extra class resource.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.CustomizerSupport;

public class PlugInActionBeanInfo extends SimpleScriptBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    return CustomizerSupport.isDisabled() ? new BeanDescriptor(class$("com.zerog.ia.installer.actions.PlugInAction"))
        : new BeanDescriptor(class$("com.zerog.ia.installer.actions.PlugInAction"), class$("com.zerog.ia.designer.customizers.APlugInAction"));
  }

  /**
   * Filled lazily on the first call to getScriptProperties. It is not synchronized, so concurrent
   * first calls may each fetch the list, and each fetch yields the same names.
   */
  private static String[] scriptProperties;

  public String[] getScriptProperties() {
    if(scriptProperties==null){
      scriptProperties = PlugInAction.getSerializableProperties();
    }
    return scriptProperties;
  }

  /**
   * Returns a fresh Vector on each call.
   */
  public static Vector getActionAndPanelClassResources() {
    Vector actionAndPanelClassResource = new Vector();
    actionAndPanelClassResource.addElement(class$("com.zerog.ia.installer.actions.CustomActionPost"));
    return actionAndPanelClassResource;
  }
  /**
   * Converts a missing class into NoClassDefFoundError.
   */
  public static Class class$(String className) {
    Class kl = null;
    try {
      kl = Class.forName(className);
    } catch(ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
    return kl;
  }
}
