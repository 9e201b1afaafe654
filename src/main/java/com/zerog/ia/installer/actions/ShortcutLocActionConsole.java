/*
 * Describes a console-mode installer action that asks for the user-shortcut location. Its
 * constructor names the console UI class that presents it. Its title and prompt strings are stored
 * raw and passed through the variable manager each time they are read. A static block registers
 * the class with the designer icon when the class loads. The static capability methods rule the
 * action out as a post, pre-uninstall or post-uninstall action, and the property lists name
 * unixTitle and unixPrompt for externalizing and serialization.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.DesignerIcons;
import unnamed.LocaleStrings;

/**
 * Console action that asks for the location of the user shortcuts.
 */
public class ShortcutLocActionConsole extends InstallConsoleAction {

    public static final String visualName =
            LocaleStrings.get("Designer.Action.ShortcutLocActionConsole.visualName");
    /** The same name, as the designer's editor titles itself. */
    public static final String name = visualName;

    public String consoleTitle = "Enter the console title here.";
    public String consoleMessage = "Enter your message here.";

    private String unixTitle = LocaleStrings.get("ShortcutLocActionConsole.unixTitle");
    private String unixPrompt =
            LocaleStrings.get("ShortcutLocActionConsole.unixPrompt");

    public static Class actionClass;

    static {
        // actionClass is still null while the static initializer runs, so the first branch loads
        // the class by name and caches it in actionClass before registering it under visualName.
        DesignerIcons.register(
                actionClass == null ?
                actionClass =
                    loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsole") :
                actionClass,
                visualName,
                "com/zerog/ia/designer/images/actions/consoleIcon.png"
        );
    }

    public ShortcutLocActionConsole() {
        String consoleUIname = "com.zerog.ia.installer.consoles.ShortcutLocActionConsoleUI";
        // The UI class is passed only as a fully qualified name, so a rename of that class must be
        // mirrored in this string.
        setInstallConsoleClassName(consoleUIname);
    }


    public String getUnixTitleSelf() {
        return getUnixTitle();
    }

    public String getUnixTitle() {
        // Substitution happens on every read, so setUnixTitle stores the unsubstituted text and
        // variables resolve to their values at the time of the call.
        return InstallPiece.variableManager.substitute(unixTitle);
    }

    public void setUnixTitle(String s) {
        this.unixTitle = s;
    }

    public void setUnixPrompt(String s) {
        this.unixPrompt = s;
    }

    public String getUnixPrompt() {
        return InstallPiece.variableManager.substitute(unixPrompt);
    }

    public String getVisualNameSelf() {
        String retString = getUnixTitleSelf();
        if (retString == null || retString.trim().equals("")) {
            // A null, empty or whitespace-only title falls back to the inherited noTitleSpecified
            // text; for example, a title of "  " yields visualName + ": " + noTitleSpecified.
            retString = noTitleSpecified;
        }
        return visualName + ": " + retString;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public String[] getExternalizedProperties() {
        return new String[] {"unixTitle", "unixPrompt"};
    }

    public String[] getDependencyNames() {
        // Declares that this action depends on the $USER_SHORTCUTS$ variable.
        return new String[] {"$USER_SHORTCUTS$"};
    }

    public static String[] getSerializableProperties() {
        return new String[] {
            "unixTitle", "unixPrompt"
        };
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    public static Class loadClass(String className){
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex) {
            // Rethrowing the checked exception as an Error lets the static initializer and field
            // expressions call loadClass without a try block.
            throw new java.lang.NoClassDefFoundError(
                    ex.getMessage());
        }
    }
}
