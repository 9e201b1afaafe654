/*
 * Describes ChooseJavaVMActionConsole as a bean. At runtime the descriptor carries no customizer,
 * so the designer customizer class is never loaded there; in other modes the descriptor pairs the
 * action with that customizer. Each class reference is loaded on first use and cached in a static
 * field. The script property list reuses the action's serializable properties, and
 * getActionAndPanelClassResources lists the classes the action needs for its console UI.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGSettings;

public class ChooseJavaVMActionConsoleBeanInfo extends SimpleScriptBeanInfo {

   private static String[] scriptProperties;
   public static Class actionClassRef;
   public static Class customizerClassRef;
   public static Class consoleUIClassRef;
   public static Class installConsoleActionClassRef;


   public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor descriptor;
      // Both branches load the action class, but only the non-runtime branch loads the customizer.
      if(ZeroGSettings.isRuntime()) {
         if(actionClassRef == null) {
            actionClassRef = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMActionConsole");
         }

         descriptor = new BeanDescriptor(actionClassRef, (Class)null);
      } else {
         if(actionClassRef == null) {
            actionClassRef = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMActionConsole");
         }

         if(customizerClassRef == null) {
            customizerClassRef = loadClass("com.zerog.ia.designer.customizers.AChooseJavaVMActionConsole");
         }

         descriptor = new BeanDescriptor(actionClassRef, customizerClassRef);
      }

      return descriptor;
   }

   public String[] getScriptProperties() {
      // Cached on the first call, so later edits to the action's property list are not seen by
      // this BeanInfo.
      if(scriptProperties == null) {
         scriptProperties = ChooseJavaVMActionConsole.getSerializableProperties();
      }

      return scriptProperties;
   }

   public static Vector getActionAndPanelClassResources() {
      // Builds a new Vector on each call, holding the console UI class first and then the
      // InstallConsoleAction base class.
      Vector resources = new Vector();
      if(consoleUIClassRef == null) {
         consoleUIClassRef = loadClass("com.zerog.ia.installer.consoles.ChooseJavaVMActionConsoleUI");
      }

      resources.addElement(consoleUIClassRef);
      if(installConsoleActionClassRef == null) {
         installConsoleActionClassRef = loadClass("com.zerog.ia.installer.actions.InstallConsoleAction");
      }

      resources.addElement(installConsoleActionClassRef);
      return resources;
   }

   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
