/*
 * Implements a note action that carries text for the project and does nothing when installing.
 * installSelf returns null, checkRulesSelf returns false, and the permission check always passes.
 * commentStr is its only saved property and appears in the visual name. The action is allowed in
 * every phase, and loading the class registers it under a localized name and an icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import java.util.Hashtable;
import java.util.StringTokenizer;

import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGResources;

public class Comment extends Action {

   public String commentStr;
   /**
    * Localized placeholder, shown in the visual name when commentStr is null or blank.
    */
   public static final String emptyComment;
   public static Class actionClass;


   public Comment() {
      super();
      this.commentStr = "";
   }

   public static boolean canBeDisplayed() {
      return true;
   }

   public static boolean canBePreAction() {
      return true;
   }

   public static boolean canBePostAction() {
      return true;
   }

   public static boolean canBePreUninstallAction() {
      return true;
   }

   public static boolean canBePostUninstallAction() {
      return true;
   }

   public static String[] getSerializableProperties() {
      return new String[]{"commentStr"};
   }

   /**
    * Always true, since the action touches no files.
    */
   public boolean hasInstallPermissions() {
      return true;
   }

   public boolean checkRulesSelf(Hashtable rules) {
      // Returns false whatever the rules table holds.
      return false;
   }

   public String getCommentStr() {
      return this.commentStr;
   }

   public void setCommentStr(String commentStr) {
      this.commentStr = commentStr;
   }

   public IAStatus installSelf() {
      // Returns no status object, because nothing is installed.
      return null;
   }

   public String getVisualNameSelf() {
      String prefix = new StringBuffer().append(ZeroGResources.getString("Designer.Action.Comment.visualName")).append(": ").toString();
      String visualName;
      // A string that is non-blank after trim has a character above space, and such a character is
      // not a delimiter, so nextToken cannot fail; for example, "Note\nmore" shows "<name>: Note",
      // and "\n\nX" shows "X".
      if(this.commentStr != null && !this.commentStr.trim().equals("")) {
         // only the first line of the comment is shown
         StringTokenizer tokenizer = new StringTokenizer(this.commentStr, "\n\r\t");
         visualName = new StringBuffer().append(prefix).append(tokenizer.nextToken()).toString();
      } else {
         visualName = new StringBuffer().append(prefix).append(emptyComment).toString();
      }

      return visualName;
   }

   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      if(actionClass == null) {
         actionClass = loadClass("com.zerog.ia.installer.actions.Comment");
      }

      ZeroGActionRegistry.register(actionClass, ZeroGResources.getString("Designer.Action.Comment.visualName"), "com/zerog/ia/designer/images/actions/Comment.png");
      // Assigned after the register call, so registration cannot depend on it.
      emptyComment = ZeroGResources.getString("Designer.Action.Comment.emptyComment");
   }
}
