/*
 * Defines the console form of an intro action. The constructor sets a localized title and message
 * and names the console UI class to use. getVisualNameSelf prefixes the title with the visual
 * name, and the static block registers the class with DesignerIcons under a console image. The
 * action cannot be placed as a post-action.
 */
package com.zerog.ia.installer.actions;

import unnamed.DesignerIcons;
import unnamed.LocaleStrings;

public class IntroActionConsole extends DisplayMessageConsole {
	public static final String visualName=LocaleStrings.get("Designer.Action.IntroActionConsole.visualName");
	public IntroActionConsole(){
		// The parent constructor runs first, so the values set below overwrite whatever defaults
		// it set.
		super();
		setTitle(LocaleStrings.get("IntroActionConsole.title"));
		setMessage(LocaleStrings.get("IntroActionConsole.message"));
		setInstallConsoleClassName("com.zerog.ia.installer.consoles.IntroActionConsoleUI");
	}
	public String getVisualNameSelf(){
		String title=getTitle();
		// A null or blank title, such as "  ", falls back to
		// InstallConsoleAction.noTitleSpecified.
		if(title==null||title.trim().equals("")){
			title=InstallConsoleAction.noTitleSpecified;
		}
		return visualName+": "+title;
	}
	public static boolean canBePostAction(){
		return false;
	}
	static{
		// visualName is already assigned here because its initialiser appears earlier in the
		// class. The cache field is referenced with its class-qualified name because it is
		// declared below this block, and Java rejects a plain-name read of a later static field
		// here.
		DesignerIcons.register((IntroActionConsole.introActionConsoleClass==null?(IntroActionConsole.introActionConsoleClass=classForName("com.zerog.ia.installer.actions.IntroActionConsole")):IntroActionConsole.introActionConsoleClass), visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
	}
	public static Class introActionConsoleClass;
	public static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
