package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * Console step that shows a title and a message and waits for the user to go on. The
 * introduction, ready-to-install, install-complete and install-failed steps are made from it.
 */
public class DisplayMessageConsole extends ConsoleStepAction {
    public static final String visualName = LocaleStrings.getString("Designer.Action.DisplayMessageConsole.visualName");
    /** The visual name under the name its editor reads. */
    public static final String displayName = visualName;

    private String title = LocaleStrings.getString("DisplayMessageConsole.title");
    private String message = LocaleStrings.getString("DisplayMessageConsole.message");

    static {
        registerConsoleStep(DisplayMessageConsole.class, visualName);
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
        return substitute(title);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return substitute(message);
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getTitle());
    }
}
