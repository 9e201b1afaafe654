/*
 * Console step that holds localized title, instructions, prompt and descriptions for an
 * all-or-some choice, and whose setInstallerUninstallsAll passes that choice to the installer. The
 * constructor names the console UI class, and each text getter runs the stored value through the
 * variable substitutor on every read. The step can be displayed and, when its permission allows,
 * placed before uninstall, but never before or after install. Loading the class registers it with
 * the console icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionPermissions;
import unnamed.ActionRegistry;
import unnamed.LocaleStrings;

public class AllOrFeaturesActionConsole extends InstallConsoleAction {
    public static final String visualName = LocaleStrings.get("Designer.Action.AllOrFeaturesActionConsole.visualName");
    /** The visual name under the name its editor reads. */
    public static final String DESIGNER_NAME = visualName;
    private String stepTitle = LocaleStrings.get("AllOrFeaturesActionConsole.stepTitle");
    private String instructions = LocaleStrings.get("AllOrFeaturesActionConsole.instructions");
    private String prompt = LocaleStrings.get("AllOrFeaturesActionConsole.prompt");
    private String allDescription = LocaleStrings.get("AllOrFeaturesActionConsole.allDescription");
    private String someDescription = LocaleStrings.get("AllOrFeaturesActionConsole.someDescription");
    /**
     * Static, so hasInstallPermissions and canBePreUninstallAction test the same id.
     */
    public static long installPermissionId = ActionPermissions.allOrFeaturesConsole;
    public AllOrFeaturesActionConsole() {
      // Only the UI class name is stored here; nothing in this class loads it.
      this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.AllOrFeaturesActionConsoleUI");
    }
    public String getVisualNameSelf() {
    	String titleName = getStepTitle();
    	// A null or blank title is replaced by NO_TITLE_SPECIFIED, so the label still reads as
    	// visual name, colon, title.
    	if (titleName == null || titleName.trim().equals("")) {
    		titleName = NO_TITLE_SPECIFIED;
    	}
    	return visualName + ": " + titleName;
    }
    public void setInstallerUninstallsAll(boolean newValue) {
    	// Without an installer the choice is dropped silently.
    	if (getInstaller() != null) {
    		getInstaller().setUninstallsAll(newValue);
    	}
    }
    public static String[] getSerializableProperties() {
      // The same five text properties are both written to the script and offered for localization.
      return new String[] {"stepTitle","instructions","prompt","allDescription","someDescription"};
    }
    public String[] getExternalizedProperties() {
      return new String[] {"stepTitle","instructions","prompt","allDescription","someDescription"};
    }
    public static boolean canBePreAction() {
      return false;
    }
    public static boolean canBePostAction() {
      return false;
    }
    public static boolean canBeDisplayed() {
      return true;
    }
    public static boolean canBePreUninstallAction() {
      // Unlike the other placement flags, this answer depends on the permission check made on each
      // call.
      return ActionPermissions.isAllowed(installPermissionId);
    }
    public static boolean canBePostUninstallAction() {
      return false;
    }
    public void setStepTitle(String st) {
      stepTitle = st;
    }
    public String getStepTitle() {
      return InstallPiece.variableSubstitutor.substitute(stepTitle);
    }
    public void setInstructions(String i) {
      instructions = i;
    }
    public String getInstructions() {
      return InstallPiece.variableSubstitutor.substitute(instructions);
    }
    public void setPrompt(String p) {
      prompt = p;
    }
    public String getPrompt() {
      return InstallPiece.variableSubstitutor.substitute(prompt);
    }
    public void setAllDescription(String ad) {
      allDescription = ad;
    }
    public String getAllDescription() {
      return InstallPiece.variableSubstitutor.substitute(allDescription);
    }
    public void setSomeDescription(String sd) {
      someDescription = sd;
    }
    public String getSomeDescription() {
      return InstallPiece.variableSubstitutor.substitute(someDescription);
    }
    public boolean hasInstallPermissions() {
    	return ActionPermissions.isAllowed(installPermissionId);
    }
  
    static public Class allOrFeaturesActionConsoleClass;
  
    static public Class classForName(String className) {
      try{
        return Class.forName(className); 
      } catch(java.lang.ClassNotFoundException cnfe){
        throw new NoClassDefFoundError( cnfe.getMessage());
      }
    }
  
    static {
           ActionRegistry.register(allOrFeaturesActionConsoleClass == null? (allOrFeaturesActionConsoleClass = classForName("com.zerog.ia.installer.actions.AllOrFeaturesActionConsole")): allOrFeaturesActionConsoleClass, 
                     visualName,
  		     "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
}
