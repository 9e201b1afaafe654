/*
 * Defines a console-mode installer action that shows a title, a message and up to three labelled
 * options, and reports a variable ($PROMPT_USER_CHOSEN_OPTION$ by default) as its dependency. Text
 * properties are stored raw and run through the shared variable manager each time a getter reads
 * them. The integer settings and the variable name are returned exactly as stored. Loading the
 * class registers it with the designer, and the constructor sets the console UI class name to
 * PromptUserConsoleUI.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.DesignerRegistry;
import unnamed.Permissions;
import unnamed.LocalizedStrings;

public class PromptUserConsole extends InstallConsoleAction {
  public static final String noTitleText = LocalizedStrings.get("Designer.Customizer.noTitleSpecified");

  static public final String visualName = LocalizedStrings.get("Designer.Action.PromptUserConsole.visualName");
  public static final String titlePlaceholder = LocalizedStrings.get("Designer.Action.PromptUserConsole.enterTitleHere");
  public static final String messagePlaceholder = LocalizedStrings.get("Designer.Action.PromptUserConsole.enterMessageHere");
  public static final String optionLabel = LocalizedStrings.get("Designer.Action.PromptUserConsole.optionLabel");
  public static final String noVariableText = LocalizedStrings.get("Designer.Customizer.noVariableSpecified");
  /** The same texts under the names the designer's editor reads. */
  public static final String DISPLAY_NAME = visualName;
  public static final String DEFAULT_TITLE = titlePlaceholder;
  public static final String DEFAULT_MESSAGE = messagePlaceholder;
  public static final String DEFAULT_OPTION_LABEL = optionLabel;
  public static final String DEFAULT_VARIABLE_NAME = noVariableText;

  /**
   * Starts as the placeholder text, which getVisualNameSelf treats the same as a missing title.
   */
  private String title = titlePlaceholder;
	private String message = messagePlaceholder;
  private int buttonCombination;
	private String option0Label = LocalizedStrings.get("PromptUserConsole.option0Label");
	private String option1Label = LocalizedStrings.get("PromptUserConsole.option1Label");
	private String option2Label = LocalizedStrings.get("PromptUserConsole.option2Label");

  /**
   * Each option's dismissal action starts at 1; the code here only stores and returns these
   * values.
   */
  private int option0DismissalAction = 1;
  private int option1DismissalAction = 1;
  private int option2DismissalAction = 1;

	/**
	 * Unlike the text properties, this is stored and returned without variable substitution, and
	 * it is the only entry of getDependencyNames.
	 */
	private String variableName = "$PROMPT_USER_CHOSEN_OPTION$";
  private transient boolean transientFlag=false;

  public static Class promptUserConsoleClass;
  
  static {
		// Runs at class load and relies on visualName already being set, which holds because the
		// static fields are declared above this block. The class object is looked up by name once
		// and cached in promptUserConsoleClass.
		DesignerRegistry.registerAction(promptUserConsoleClass == null ? (promptUserConsoleClass = classForName("com.zerog.ia.installer.actions.PromptUserConsole")) : promptUserConsoleClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
	}

	/**
	 * Only the console UI class name is set here; every other property keeps its field default
	 * until its setter is called.
	 */
	public PromptUserConsole() {
    setInstallConsoleClassName("com.zerog.ia.installer.consoles.PromptUserConsoleUI");
	}

	public String getVisualNameSelf() {
		StringBuffer buffer = new StringBuffer(visualName);
		buffer.append(": ");
		String title = this.getTitle();

		// Builds "visualName: title", using noTitleText when the title is null, blank after
		// trimming, or equal to the placeholder. The test runs on the substituted title, so a
		// title of "  ", or one that expands to the placeholder, counts as untitled.
		if (title == null || title.trim().equals("") || title.trim().equals(titlePlaceholder)) {
			buffer.append(noTitleText);
		} else {
			buffer.append(title);
		}

    return buffer.toString();
  }

  public void setTitle(String title) {
  	this.title = title;
  }
  
  public String getTitle() {
      // Substitution happens on every read, so changes to install variables show up without
      // calling setTitle again; setTitle and the other setters store the raw text.
      return InstallPiece.variableManager.substitute(title);
  }
  
  public void setMessage(String message) {
  	this.message = message;
  }
  
  public String getMessage() {
      return InstallPiece.variableManager.substitute(message);
  }
  
  public void setButtonCombination(int buttonCombination) {
	this.buttonCombination = buttonCombination;
  }
  
  public int getButtonCombination() {
	return buttonCombination;
  }
  
  public void setOption0Label(String opt0Label) {
  	this.option0Label = opt0Label;
  }
  
  public String getOption0Label() {
      // Option labels follow the same pattern as title and message: they are stored raw and
      // substituted on read.
      return InstallPiece.variableManager.substitute(option0Label);
  }
  
  public void setOption0DismissalAction(int option0DismissalAction) {
  	this.option0DismissalAction = option0DismissalAction;
  }
  
  public int getOption0DismissalAction() {
  	return option0DismissalAction;
  }
  
  public void setOption1Label(String opt1Label) {
  	this.option1Label = opt1Label;
  }
  
  public String getOption1Label() {
      return InstallPiece.variableManager.substitute(option1Label);
  }
  
  public void setOption1DismissalAction(int option1DismissalAction) {
  	this.option1DismissalAction = option1DismissalAction;
  }
  
  public int getOption1DismissalAction() {
  	return option1DismissalAction;
  }
  
  public void setOption2Label(String option2Label) {
  	this.option2Label = option2Label;
  }
  
  public String getOption2Label() {
      return InstallPiece.variableManager.substitute(option2Label);
  }
  
  public void setOption2DismissalAction(int option2DismissalAction) {
  	this.option2DismissalAction = option2DismissalAction;
  }
  
  public int getOption2DismissalAction() {
  	return option2DismissalAction;
  }
  
  public void setVariableName(String variableName) {
  	this.variableName = variableName;
  }
  
  public String getVariableName() {
  	return variableName;
  }
  
  
  public static boolean canBeDisplayed() {
    // Gives the same answer as hasInstallPermissions, from the same flags, without needing an
    // instance.
    return Permissions.isGranted(InstallConsoleAction.permissionFlags);
  }
 public boolean hasInstallPermissions() {
    return Permissions.isGranted(InstallConsoleAction.permissionFlags);
  }
    public static boolean canBePreAction() {
    return true;
  }

  public static boolean canBePostAction() {
    return true;
  }
  
  /**
   * Names the bean properties that are saved with the action, each backed by a getter and setter
   * pair above. A new array is built on every call.
   */
  public static String[] getSerializableProperties() {
      return new String[] {
          "title",
          "message",
          "option0DismissalAction",
          "option1DismissalAction",
          "option2DismissalAction",
          "option0Label",
          "option1Label",
          "option2Label",
          "variableName",
          "buttonCombination",
      };
  }
  
  /**
   * Only the five user-visible strings are listed; the integer settings and variableName are left
   * out.
   */
  public String[] getExternalizedProperties() {
      return new String[] {
          "title",
          "message",
          "option0Label",
          "option1Label",
          "option2Label",
      };
  }
  
  /**
   * Uses the raw variable name, not a substituted one.
   */
  public String[] getDependencyNames() {
      return new String[] {
          getVariableName(),
      };
  }


    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can
     * sit inside field and static initializers without a try block.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
