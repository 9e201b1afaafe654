/*
 * Defines an install console action that lets the user choose a Java VM. It holds a title and
 * header, which are kept raw and passed through the variable manager on every read, along with
 * flags for which kinds of VM may be offered and whether the user gets a choice at all.
 * buildVmList asks ZeroGVMLocator for matching VMs and caches the result in vmList. getVMPaths
 * hands out a clone of that result, so callers can extend it without touching the cache. Loading
 * the class registers it with the action registry under a localized name and a console icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGSettings;
import unnamed.ZeroGVMLocator;
import unnamed.ZeroGResources;

public class ChooseJavaVMActionConsole extends InstallConsoleAction {

   /**
    * Kept with any variable references unresolved; getTitle substitutes on each call, so a new
    * value from setTitle shows on the next read.
    */
   private String title;
   private String header;
   public boolean userHasVMChoice;
   /**
    * Transient and missing from getSerializableProperties, so it is never persisted; buildVmList
    * fills it again.
    */
   public transient Vector vmList;
   public boolean canUseJRE;
   public boolean canUseJDK;
   public boolean canUseMicrosoft;
   /**
    * Assigned once in the static initializer and used as the prefix of getVisualNameSelf.
    */
   public static final String visualName;
   public static Class actionClass2;

   public ChooseJavaVMActionConsole() {
      super();
      this.userHasVMChoice = true;
      this.canUseJRE = true;
      this.canUseJDK = true;
      this.canUseMicrosoft = true;
      this.title = ZeroGResources.getString("ChooseJavaVMActionConsole.title");
      this.header = ZeroGResources.getString("ChooseJavaVMActionConsole.header");
      // The console UI is named by class name only, so it is loaded by name rather than referenced
      // here.
      this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.ChooseJavaVMActionConsoleUI");
      this.vmList = new Vector();
   }

   /**
    * These three capability checks keep the action out of the post-install, pre-uninstall and
    * post-uninstall phases.
    */
   public static boolean canBePostAction() {
      return false;
   }

   public static boolean canBePreUninstallAction() {
      return false;
   }

   public static boolean canBePostUninstallAction() {
      return false;
   }

   public String getTitle() {
      return InstallPiece.variableManager.substitute(this.title);
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setHeader(String header) {
      this.header = header;
   }

   public String getHeader() {
      return InstallPiece.variableManager.substitute(this.header);
   }

   public void setCanUseJRE(boolean canUseJRE) {
      this.canUseJRE = canUseJRE;
   }

   public boolean getCanUseJRE() {
      return this.canUseJRE;
   }

   public void setCanUseMicrosoft(boolean canUseMicrosoft) {
      this.canUseMicrosoft = canUseMicrosoft;
   }

   public boolean getCanUseMicrosoft() {
      return this.canUseMicrosoft;
   }

   public void setCanUseJDK(boolean canUseJDK) {
      this.canUseJDK = canUseJDK;
   }

   public boolean getCanUseJDK() {
      return this.canUseJDK;
   }

   public void setUserHasVMChoice(boolean userHasVMChoice) {
      this.userHasVMChoice = userHasVMChoice;
   }

   public boolean getUserHasVMChoice() {
      return this.userHasVMChoice;
   }

   public Vector buildVmList() {
      // Each call replaces the cached list, so a reference taken from an earlier call still points
      // at the old list.
      this.vmList = ZeroGVMLocator.findVMs(this.getCanUseJRE(), this.getCanUseJDK(), this.getCanUseMicrosoft(), this.getCanUseMicrosoft());
      return this.vmList;
   }

   /**
    * The java executables of the VMs found on this machine, of the kinds allowed; a new list,
    * which the console step extends with the paths the user types.
    */
   public Vector getVMPaths() {
      return (Vector)this.buildVmList().clone();
   }

   public String getVisualNameSelf() {
      String title = this.getTitle();
      // Checked after substitution, so a title that resolves to blank also falls back; for
      // example, "Pick a VM" gives "<visualName>: Pick a VM", while "  " gives "<visualName>: "
      // followed by noTitleSpecified.
      if(title == null || title.trim().equals("")) {
         title = InstallConsoleAction.noTitleSpecified;
      }

      StringBuffer buffer = new StringBuffer();
      buffer.append(visualName).append(": ").append(title);
      return buffer.toString();
   }

   public String[] getExternalizedProperties() {
      return new String[]{"title", "header"};
   }

   /**
    * Lists the properties that are saved with the action; vmList is deliberately absent.
    */
   public static String[] getSerializableProperties() {
      return new String[]{"userHasVMChoice", "title", "header", "canUseJRE", "canUseMicrosoft", "canUseJDK"};
   }

   public String[] getDependencyNames() {
      // On Mac OS and Mac OS X only JAVA_DOT_HOME is reported; every other platform also reports
      // JDK_HOME and JAVA_EXECUTABLE.
      if(ZeroGSettings.isMacOS || ZeroGSettings.isMacOSX) {
         return new String[]{"JAVA_DOT_HOME"};
      }

      return new String[]{"JDK_HOME", "JAVA_DOT_HOME", "JAVA_EXECUTABLE"};
   }

   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Turns the checked ClassNotFoundException into an unchecked error, so a failure during
         // static initialization surfaces as NoClassDefFoundError.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      // visualName must be assigned before the register call below, which passes it along.
      visualName = ZeroGResources.getString("Designer.Action.ChooseJavaVMActionConsole.visualName");
      if(actionClass2 == null) {
         actionClass2 = loadClass("com.zerog.ia.installer.actions.ChooseJavaVMActionConsole");
      }

      ZeroGActionRegistry.register(actionClass2, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
   }
}
