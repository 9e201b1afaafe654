/*
 * Supplies bean metadata for LaunchDefaultBrowser. It returns a descriptor pairing the action with
 * its designer customizer unless the environment omits customizers, the script properties taken
 * from the action, and a resource list naming the PromptUserConsole class. Each class is resolved
 * by name through loadClass on first use and cached in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class LaunchDefaultBrowserBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties;

  public static Class launchDefaultBrowserClass;
  public static Class launchDefaultBrowserCustomizerClass;
  public static Class promptUserConsoleClass;
  
  public BeanDescriptor getBeanDescriptor() {
    if (Environment.omitsCustomizers()) {
      // Only the action class is loaded here; the customizer class is loaded only in the branch
      // that uses it.
      return new BeanDescriptor((launchDefaultBrowserClass == null) ? launchDefaultBrowserClass = loadClass("com.zerog.ia.installer.actions.LaunchDefaultBrowser") : launchDefaultBrowserClass, null);
    } else {
      return new BeanDescriptor((launchDefaultBrowserClass == null) ? launchDefaultBrowserClass = loadClass("com.zerog.ia.installer.actions.LaunchDefaultBrowser") : launchDefaultBrowserClass, (launchDefaultBrowserCustomizerClass == null) ? launchDefaultBrowserCustomizerClass = loadClass("com.zerog.ia.designer.customizers.ALaunchDefaultBrowser") : launchDefaultBrowserCustomizerClass);
    }
  }

  /**
   * Add all the serializable properties so the 
   * script files are happ.
   */
  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      // The first call caches the action's four serializable property names, and later calls
      // return that same array.
      scriptProperties = LaunchDefaultBrowser.getSerializableProperties();
    }
    return scriptProperties;
  }

  public static Vector getActionAndPanelClassResources (){
		// A new Vector on each call, whose single element is the PromptUserConsole class.
		Vector v = new Vector();
		v.addElement((promptUserConsoleClass == null) ? promptUserConsoleClass = loadClass("com.zerog.ia.installer.actions.PromptUserConsole") : promptUserConsoleClass);
		return v;
	}
   
  public static Class loadClass (String s) {
		try {
			return Class.forName (s);
		}
		catch (ClassNotFoundException e) {
			// A missing class surfaces as an unchecked NoClassDefFoundError with the original
			// message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
