/*
 * Describes the intro console action as a bean for script serialization. getBeanDescriptor pairs
 * the action class with a designer customizer unless the environment omits customizers, and
 * getScriptProperties supplies the property names to write. getActionAndPanelClassResources lists
 * further classes that go with the action. Every class is resolved by name through loadClass and
 * cached in a static field on first use.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class IntroActionConsoleBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties;

  public static Class introActionConsoleClass;
  public static Class introActionConsoleCustomizerClass;
  public static Class displayMessageConsoleClass;
  public static Class introActionConsoleUIClass;
  
  public BeanDescriptor getBeanDescriptor() {
    if (Environment.omitsCustomizers()) {
      // With customizers omitted, the descriptor carries no customizer class, so the customizer
      // class is never loaded in that case.
      return new BeanDescriptor((introActionConsoleClass == null) ? introActionConsoleClass = loadClass("com.zerog.ia.installer.actions.IntroActionConsole") : introActionConsoleClass, null);
    } else {
      return new BeanDescriptor((introActionConsoleClass == null) ? introActionConsoleClass = loadClass("com.zerog.ia.installer.actions.IntroActionConsole") : introActionConsoleClass, (introActionConsoleCustomizerClass == null) ? introActionConsoleCustomizerClass = loadClass("com.zerog.ia.designer.customizers.AIntroActionConsole") : introActionConsoleCustomizerClass);
    }
  }

  /**
   * Add all the serializable properties so the 
   * script files are happ.
   */
  public String[] getScriptProperties() {
    // Filled on the first call from DisplayMessageConsole's property list; later calls return the
    // same cached array.
    if (scriptProperties == null) {
      scriptProperties = DisplayMessageConsole.getSerializableProperties();
    }
    return scriptProperties;
  }
  public static Vector getActionAndPanelClassResources (){
		// Builds a fresh Vector on each call, holding the DisplayMessageConsole class and then the
		// console UI class, in that order.
		Vector v = new Vector();
		v.addElement ((displayMessageConsoleClass == null) ? displayMessageConsoleClass = loadClass("com.zerog.ia.installer.actions.DisplayMessageConsole") : displayMessageConsoleClass);
		v.addElement ((introActionConsoleUIClass == null) ? introActionConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.IntroActionConsoleUI") : introActionConsoleUIClass);
		return v;
	}
	public static Class loadClass (String s) {
		try {
			return Class.forName (s);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked lookup failure into an unchecked error, so the inline lazy loads
			// that call this need no try blocks.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
