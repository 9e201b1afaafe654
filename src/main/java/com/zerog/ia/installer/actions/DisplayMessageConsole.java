package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.DesignerIcons;
import unnamed.LocaleStrings;

/**
 * Console step that shows a title and a message and waits for the user to go on. The
 * introduction, ready-to-install, install-complete and install-failed steps are made from it.
 */
public class DisplayMessageConsole extends InstallConsoleAction {
    public static final String visualName = LocaleStrings.getString("Designer.Action.DisplayMessageConsole.visualName");

    private String title = LocaleStrings.getString("DisplayMessageConsole.title");
    private String message = LocaleStrings.getString("DisplayMessageConsole.message");

    public static Class displayMessageConsoleClass;

    static {
        DesignerIcons.register(displayMessageConsoleClass == null ? (displayMessageConsoleClass = class$("com.zerog.ia.installer.actions.DisplayMessageConsole")) : displayMessageConsoleClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }

    public DisplayMessageConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.DisplayMessageConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"title", "message"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"title", "message"};
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title, variables substituted; the stored value keeps them. */
    public String getTitle() {
        return InstallPiece.variableManager.substitute(title);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return InstallPiece.variableManager.substitute(message);
    }

    public String getVisualNameSelf() {
        String t = getTitle();
        if (t == null || t.trim().equals("")) {
            t = noTitleSpecified;
        }
        return visualName + ": " + t;
    }

    public String[] getDependencyNames() {
        return null;
    }
}
