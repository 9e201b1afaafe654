/*
 * Supplies bean metadata for JumpLabel. It returns a descriptor with the designer customizer
 * unless the environment omits customizers, and the script properties label and comment taken from
 * JumpLabel. Both classes are resolved by name on first use and cached in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.Environment;

public class JumpLabelBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties;

  public static Class jumpLabelClass;
  public static Class jumpLabelCustomizerClass;
  
  public BeanDescriptor getBeanDescriptor() {
    if (Environment.omitsCustomizers()) {
      return new BeanDescriptor((jumpLabelClass == null) ? jumpLabelClass = loadClass("com.zerog.ia.installer.actions.JumpLabel") : jumpLabelClass, null);
    } else {
      return new BeanDescriptor((jumpLabelClass == null) ? jumpLabelClass = loadClass("com.zerog.ia.installer.actions.JumpLabel") : jumpLabelClass, (jumpLabelCustomizerClass == null) ? jumpLabelCustomizerClass = loadClass("com.zerog.ia.designer.customizers.AJumpLabel") : jumpLabelCustomizerClass);
    }
  }

  /**
   * Add all the serializable properties so the 
   * script files are happ.
   */
  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      // Filled once from JumpLabel and reused by every later call.
      scriptProperties = JumpLabel.getSerializableProperties();
    }
    return scriptProperties;
  }

   public static Class loadClass (String s) {
		try {
			return Class.forName (s);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked lookup failure into an unchecked NoClassDefFoundError carrying the
			// same message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
