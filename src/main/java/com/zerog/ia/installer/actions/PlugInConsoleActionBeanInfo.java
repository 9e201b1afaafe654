/*
 * Describes PlugInConsoleAction for bean introspection. It attaches a customizer only when
 * customizers are not disabled, and it caches the action's scriptable property list in a static
 * field on first use. It also names CustomActionPost as the single extra class resource for the
 * action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.CustomizerSupport;

public class PlugInConsoleActionBeanInfo extends SimpleScriptBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    // The console action reuses APlugInAction, the same customizer as the non-console plug-in
    // action.
    return CustomizerSupport.isDisabled() ? new BeanDescriptor(class$("com.zerog.ia.installer.actions.PlugInConsoleAction"))
        : new BeanDescriptor(class$("com.zerog.ia.installer.actions.PlugInConsoleAction"), class$("com.zerog.ia.designer.customizers.APlugInAction"));
  }

  /**
   * Filled on the first getScriptProperties call and shared by all instances. Concurrent first
   * calls may each fetch the same names.
   */
  private static String[] scriptProperties;

  public String[] getScriptProperties() {
    if(scriptProperties==null){
      scriptProperties = PlugInConsoleAction.getSerializableProperties();
    }
    return scriptProperties;
  }

  /**
   * Returns a new Vector on each call, holding only CustomActionPost.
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
