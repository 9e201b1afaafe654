/*
 * Describes the Comment action as a bean. At runtime the descriptor has no customizer, and the
 * customizer class is never loaded; in other modes the descriptor pairs the action with its
 * designer customizer. Class references are loaded lazily and cached in static fields, and the
 * script properties are the action's serializable list, cached on the first request.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

public class CommentBeanInfo extends SimpleScriptBeanInfo {

   private static String[] scriptProperties;
   public static Class commentClassRef;
   public static Class commentCustomizerClassRef;


   public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor descriptor;
      // Both branches load the Comment class; only the non-runtime branch also loads the
      // customizer.
      if(ZeroGSettings.isRuntime()) {
         if(commentClassRef == null) {
            commentClassRef = loadClass("com.zerog.ia.installer.actions.Comment");
         }

         descriptor = new BeanDescriptor(commentClassRef, (Class)null);
      } else {
         if(commentClassRef == null) {
            commentClassRef = loadClass("com.zerog.ia.installer.actions.Comment");
         }

         if(commentCustomizerClassRef == null) {
            commentCustomizerClassRef = loadClass("com.zerog.ia.designer.customizers.AComment");
         }

         descriptor = new BeanDescriptor(commentClassRef, commentCustomizerClassRef);
      }

      return descriptor;
   }

   public String[] getScriptProperties() {
      // Copies the reference once, so later calls return the same array.
      if(scriptProperties == null) {
         scriptProperties = Comment.getSerializableProperties();
      }

      return scriptProperties;
   }

   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
