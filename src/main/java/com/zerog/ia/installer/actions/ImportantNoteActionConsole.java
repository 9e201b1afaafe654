/*
 * Defines a console installer step that extends the license agreement console action. The
 * constructor fills in a localized title and step prompt, and names the console UI class that
 * renders the step. Loading the class registers its display name and console icon once. When the
 * title is read, installer variables in it are substituted. getVisualNameSelf builds the designer
 * label from that title. The static can-be methods allow post-install placement and refuse both
 * uninstall placements.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ZeroGActionIcons;
import unnamed.ZeroGStrings;

public class ImportantNoteActionConsole extends LicenseAgrActionConsole {
    public static final String visualNameKey;
    public String message;
    public String helpText;
    public String description;
    public String title;
    public String stepPrompt;
    public boolean acknowledged;
    public String notes;
    public boolean enabled;
    public static Class actionClass;
    
    static {
        // Despite the field name, this holds the localized display name, not a key.
        // getVisualNameSelf puts it before the title.
        visualNameKey = ZeroGStrings.get("Designer.Action.ImportantNoteActionConsole.visualName");
        Class registeredClass;
        // actionClass caches the Class object; class$ loads it by name only on the first pass, so
        // registration always gets a non-null class or fails with an Error.
        if (ImportantNoteActionConsole.actionClass != null) {
            registeredClass = ImportantNoteActionConsole.actionClass;
        }
        else {
            registeredClass = (ImportantNoteActionConsole.actionClass = class$("com.zerog.ia.installer.actions.ImportantNoteActionConsole"));
        }
        ZeroGActionIcons.register(registeredClass, ImportantNoteActionConsole.visualNameKey, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
    
    public ImportantNoteActionConsole() {
        this.message = null;
        this.helpText = null;
        this.description = "";
        // The fields are set before the setters run, so setTitle and setStepPrompt receive the
        // localized defaults rather than null.
        this.title = ZeroGStrings.get("ImportantNoteActionConsole.title");
        this.stepPrompt = ZeroGStrings.get("ImportantNoteActionConsole.stepPrompt");
        this.acknowledged = false;
        this.notes = "";
        this.enabled = true;
        this.setTitle(this.title);
        this.setStepPrompt(this.stepPrompt);
        this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.ImportantNoteActionConsoleUI");
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getTitle() {
        // The raw text stays in title and is substituted on every read, so a variable changed
        // later in the install shows up in the next call.
        return InstallPiece.variableManager.substitute(this.title);
    }
    
    public static boolean canBePostAction() {
        return true;
    }
    
    @Override
    public String getVisualNameSelf() {
        String title = this.getTitle();
        // A title of only spaces counts as missing. In that case the label becomes the display
        // name, ": ", and the shared no-title text.
        if (title == null || title.trim().equals("")) {
            title = InstallConsoleAction.noTitleSpecified;
        }
        return ImportantNoteActionConsole.visualNameKey + ": " + title;
    }
    
    /**
     * Both uninstall placements are refused, while post-install placement is allowed above.
     */
    public static boolean canBePreUninstallAction() {
        return false;
    }
    
    public static boolean canBePostUninstallAction() {
        return false;
    }
    
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the static
     * initializer and the lazy lookups need no checked-exception handling.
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
