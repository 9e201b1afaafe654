/*
 * Defines the console form of the uninstall-complete step: a display-message step whose title and
 * message come from localized strings, plus an incomplete message that is run through variable
 * substitution each time it is read. The static block registers the class with ActionRegistry
 * under its visual name and a console icon when the class loads. The can-be flags allow it only as
 * a displayed step after an uninstall, and the console shown for it is the UI class named in the
 * constructor.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * The uninstaller's last console step: says whether everything was removed (the message) or
 * some files were left (the incomplete message, followed by their list).
 */
public class UninstallCompleteActionConsole extends DisplayMessageConsole {
    public static final String visualName = LocalizedStrings.get("Designer.Action.UninstallCompleteActionConsole.visualName");
    private String incompleteMessage = LocalizedStrings.get("UninstallCompleteActionConsole.incompleteMessage");
    public static Class uninstallCompleteActionConsoleClass;

    static {
        // The Class is looked up once through class$ and cached in the static field; class$ turns
        // a missing class into NoClassDefFoundError.
        ActionRegistry.register(uninstallCompleteActionConsoleClass == null ? (uninstallCompleteActionConsoleClass = class$("com.zerog.ia.installer.actions.UninstallCompleteActionConsole")) : uninstallCompleteActionConsoleClass,
                visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }

    public UninstallCompleteActionConsole() {
        setTitle(LocalizedStrings.get("UninstallCompleteActionConsole.title"));
        setMessage(LocalizedStrings.get("UninstallCompleteActionConsole.message"));
        // The console UI is picked by this class name string, so renaming that class means
        // changing the string too.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallCompleteActionConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"incompleteMessage"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"title", "message", "incompleteMessage"};
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getTitle());
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }

    /** What is said when some files could not be removed, variables substituted. */
    public String getIncompleteMessage() {
        // Substitution runs at each read, so variables set after the text was stored still appear;
        // setIncompleteMessage keeps the raw text.
        return InstallPiece.variableManager.substitute(incompleteMessage);
    }

    public void setIncompleteMessage(String incompleteMessage) {
        this.incompleteMessage = incompleteMessage;
    }

    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
