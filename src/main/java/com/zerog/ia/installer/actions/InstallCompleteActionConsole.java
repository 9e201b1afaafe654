/*
 * Defines a console step that extends the message-display console action. The constructor loads a
 * localized title and message, hands them to the parent's setters, and names the console UI class.
 * Loading the class registers its display name and the console icon. The step may only run after
 * installing, not before it or around an uninstall.
 */
package com.zerog.ia.installer.actions;

import unnamed.ZeroGActionIcons;
import unnamed.ZeroGStrings;

public class InstallCompleteActionConsole extends DisplayMessageConsole {
    public static final String visualNameKey;
    public String title;
    public String message;
    public static Class actionClass;
    
    static {
        visualNameKey = ZeroGStrings.get("Designer.Action.InstallCompleteActionConsole.visualName");
        Class registeredClass;
        if (InstallCompleteActionConsole.actionClass != null) {
            registeredClass = InstallCompleteActionConsole.actionClass;
        }
        else {
            registeredClass = (InstallCompleteActionConsole.actionClass = class$("com.zerog.ia.installer.actions.InstallCompleteActionConsole"));
        }
        ZeroGActionIcons.register(registeredClass, InstallCompleteActionConsole.visualNameKey, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
    
    public InstallCompleteActionConsole() {
        this.title = ZeroGStrings.get("InstallCompleteActionConsole.title");
        this.message = ZeroGStrings.get("InstallCompleteActionConsole.message");
        // Both texts are fetched into fields first, so the parent's setters receive the localized
        // defaults.
        this.setTitle(this.title);
        this.setMessage(this.message);
        this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallCompleteActionConsoleUI");
    }
    
    @Override
    public String getVisualNameSelf() {
        String title = this.getTitle();
        // The title is not trimmed here, so a title of only spaces is kept and shown. The fallback
        // text is this action's own key, not the shared no-title text.
        if (title == null || title.equals("")) {
            title = ZeroGStrings.get("Designer.Action.InstallCompleteActionConsole.noTitleIndicated");
        }
        return InstallCompleteActionConsole.visualNameKey + ": " + title;
    }
    
    /**
     * All three placement checks return false, which leaves post-install as the only placement
     * this class itself does not refuse.
     */
    public static boolean canBePreAction() {
        return false;
    }
    
    public static boolean canBePreUninstallAction() {
        return false;
    }
    
    public static boolean canBePostUninstallAction() {
        return false;
    }
    
    /**
     * Any missing class surfaces as NoClassDefFoundError.
     */
    public static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
