/*
 * Specializes the message console action into a ready-to-install screen with its own localized
 * title, message, designer name and console UI class, and keeps it out of post-install use.
 */
package com.zerog.ia.installer.actions;

import unnamed.DesignerRegistry;
import unnamed.LocalizedStrings;

public class ReadyToInstallActionConsole extends DisplayMessageConsole {
	static public final String visualName = LocalizedStrings.get("Designer.Action.ReadyToInstallActionConsole.visualName");
	public String title=LocalizedStrings.get("ReadyToInstallActionConsole.title");
	public String message=LocalizedStrings.get("ReadyToInstallActionConsole.message");
    public static Class readyToInstallActionConsoleClass;

	static {
		DesignerRegistry.registerAction(readyToInstallActionConsoleClass == null ? (readyToInstallActionConsoleClass = classForName("com.zerog.ia.installer.actions.ReadyToInstallActionConsole")) : readyToInstallActionConsoleClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
	}

	public ReadyToInstallActionConsole() {
		// The title and message field initializers run before this constructor body, so the
		// localized defaults are already set when they are passed on.
		setTitle(title);
		setMessage(message);
		setInstallConsoleClassName("com.zerog.ia.installer.consoles.ReadyToInstallActionConsoleUI");
	}

	public String getVisualNameSelf() {
		String title = this.getTitle();
		// Unlike PromptUserConsole, only a null or blank title is replaced; there is no
		// placeholder check.
		if (title == null || title.trim().equals("")) title = noTitleSpecified;
		return new StringBuffer().append(visualName).append(": ").append(title).toString();
	}
    public static boolean canBePostAction() {
		return false;
	}

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
