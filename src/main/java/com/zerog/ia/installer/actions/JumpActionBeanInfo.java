/*
 * Supplies bean metadata for JumpAction. It returns a descriptor pairing the action with its
 * designer customizer unless customizers are omitted, the script property list taken from
 * JumpAction, and a resource list naming JumpLabel. Classes are looked up by name once and cached
 * in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class JumpActionBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties;

  public static Class jumpActionClass;
  public static Class jumpActionCustomizerClass;
  public static Class jumpLabelClass;
  
  public BeanDescriptor getBeanDescriptor() {
    if (Environment.omitsCustomizers()) {
      return new BeanDescriptor((jumpActionClass == null) ? jumpActionClass = loadClass("com.zerog.ia.installer.actions.JumpAction") : jumpActionClass, null);
    } else {
      return new BeanDescriptor((jumpActionClass == null) ? jumpActionClass = loadClass("com.zerog.ia.installer.actions.JumpAction") : jumpActionClass, (jumpActionCustomizerClass == null) ? jumpActionCustomizerClass = loadClass("com.zerog.ia.designer.customizers.AJumpAction") : jumpActionCustomizerClass);
    }
  }

  /**
   * Add all the serializable properties so the 
   * script files are happ.
   */
  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      // Cached after the first call, so it holds what JumpAction.getSerializableProperties
      // returned then: the next and previous targets.
      scriptProperties = JumpAction.getSerializableProperties();
    }
    return scriptProperties;
  }
  
  public static Vector getActionAndPanelClassResources (){
		Vector v = new Vector();
		// The only resource is the JumpLabel class, which is the type of both JumpAction targets.
		v.addElement ((jumpLabelClass == null) ? jumpLabelClass = loadClass("com.zerog.ia.installer.actions.JumpLabel") : jumpLabelClass);
		return v;
	}
  
  public static Class loadClass (String s) {
		try {
			return Class.forName (s);
		}
		catch (ClassNotFoundException e) {
			// Rethrows a missing class as an unchecked NoClassDefFoundError carrying the lookup's
			// message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
