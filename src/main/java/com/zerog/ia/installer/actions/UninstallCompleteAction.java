/*
 * Holds the texts and switches of the uninstaller's final panel, whose panel class the constructor
 * names. Each message is stored as written, and its getter resolves installer variables on every
 * call, while getMessageForStatus and getInstallSuccessMessage return the unresolved text. The
 * constructor also sets the step title and seeds the inherited message with the success text. The
 * setter shown here does not refresh that inherited message afterwards. The window title methods
 * used by the finish editor map onto the step title.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * The uninstaller's last panel. It says whether everything was removed (the success message) or
 * some files were left (the incomplete message, with their list when showsUnhandledFileList),
 * and whether the machine must be restarted, letting the user choose when allowUserChoice.
 */
public class UninstallCompleteAction extends DisplayMessage implements com.zerog.ia.installer.util.FinishAction {
    /** The ways the uninstall can end, each with its own message: all removed, or files left behind. */
    public static final String[] STATUS_CHOICES = {"SUCCESS", "INCOMPLETE"};
    /**
     * Used both to register the action and in getVisualNameSelf.
     */
    public static final String visualName = LocalizedStrings.get("Designer.Action.UninstallCompleteAction.visualName");

    /**
     * The defaults come from the localized string table when the object is built; the setters
     * replace them with raw text that may contain variables.
     */
    private String uninstallSuccessMessage = LocalizedStrings.get("UninstallCompleteAction.successMessage");
    private String uninstallIncompleteMessage = LocalizedStrings.get("UninstallCompleteAction.incompleteMessage");
    private String rebootRequiredMessage = LocalizedStrings.get("UninstallCompleteAction.rebootRequiredMessage");
    private String rebootRecommendedMessage = LocalizedStrings.get("UninstallCompleteAction.rebootRecommendedMessage");
    private String rebootNotNeededMessage = LocalizedStrings.get("UninstallCompleteAction.rebootNotNeededMessage");
    /**
     * Display switches, all on by default and saved with the script; this class only stores them.
     */
    private boolean showsInstallStatusMessage = true;
    private boolean showsUnhandledFileList = true;
    private boolean showsRebootStatusMessage = true;
    private boolean allowUserChoice = true;
    /**
     * Cached Class of this action, filled on first use by the static block.
     */
    public static Class uninstallCompleteActionClass;

    static {
        // Registers the class with its display name and the shared panel icon.
        ActionRegistry.register(uninstallCompleteActionClass == null ? (uninstallCompleteActionClass = class$("com.zerog.ia.installer.actions.UninstallCompleteAction")) : uninstallCompleteActionClass,
                visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public UninstallCompleteAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallCompleteActionPanel");
        setStepTitle(LocalizedStrings.get("UninstallCompleteAction.stepTitle"));
        // Runs after the field initializers, so the success text is already loaded when it seeds
        // the inherited message.
        setMessage(uninstallSuccessMessage);
    }

    public static String[] getSerializableProperties() {
        // The saved properties; the step title is not among them, but getExternalizedProperties
        // lists it first among the texts that can be externalized, which include none of the
        // switches.
        return new String[] {"uninstallSuccessMessage", "uninstallIncompleteMessage", "rebootRequiredMessage",
            "rebootRecommendedMessage", "rebootNotNeededMessage", "showsInstallStatusMessage",
            "showsUnhandledFileList", "showsRebootStatusMessage", "allowUserChoice"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"stepTitle", "uninstallSuccessMessage", "uninstallIncompleteMessage",
            "rebootRequiredMessage", "rebootRecommendedMessage", "rebootNotNeededMessage"};
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    /**
     * Together with the three methods around it, this allows the panel only after the uninstall,
     * never in the install sequences and never before uninstalling.
     */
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

    public String getVisualNameSelf() {
        // Combines the fixed visual name with the step title for the designer's list.
        return titledVisualName(visualName, getStepTitle());
    }

    public String getUninstallSuccessMessage() {
        // Resolved on each call, so variables set during the uninstall show up in the text.
        return InstallPiece.variableManager.substitute(uninstallSuccessMessage);
    }

    public void setUninstallSuccessMessage(String uninstallSuccessMessage) {
        this.uninstallSuccessMessage = uninstallSuccessMessage;
    }

    public String getUninstallIncompleteMessage() {
        return InstallPiece.variableManager.substitute(uninstallIncompleteMessage);
    }

    public void setUninstallIncompleteMessage(String uninstallIncompleteMessage) {
        this.uninstallIncompleteMessage = uninstallIncompleteMessage;
    }

    public String getRebootRequiredMessage() {
        return InstallPiece.variableManager.substitute(rebootRequiredMessage);
    }

    public void setRebootRequiredMessage(String rebootRequiredMessage) {
        this.rebootRequiredMessage = rebootRequiredMessage;
    }

    public String getRebootRecommendedMessage() {
        return InstallPiece.variableManager.substitute(rebootRecommendedMessage);
    }

    public void setRebootRecommendedMessage(String rebootRecommendedMessage) {
        this.rebootRecommendedMessage = rebootRecommendedMessage;
    }

    public String getRebootNotNeededMessage() {
        return InstallPiece.variableManager.substitute(rebootNotNeededMessage);
    }

    public void setRebootNotNeededMessage(String rebootNotNeededMessage) {
        this.rebootNotNeededMessage = rebootNotNeededMessage;
    }

    public boolean getShowsInstallStatusMessage() {
        return showsInstallStatusMessage;
    }

    public void setShowsInstallStatusMessage(boolean showsInstallStatusMessage) {
        this.showsInstallStatusMessage = showsInstallStatusMessage;
    }

    public boolean getShowsUnhandledFileList() {
        return showsUnhandledFileList;
    }

    public void setShowsUnhandledFileList(boolean showsUnhandledFileList) {
        this.showsUnhandledFileList = showsUnhandledFileList;
    }

    public boolean getShowsRebootStatusMessage() {
        return showsRebootStatusMessage;
    }

    public void setShowsRebootStatusMessage(boolean showsRebootStatusMessage) {
        this.showsRebootStatusMessage = showsRebootStatusMessage;
    }

    public boolean getAllowUserChoice() {
        return allowUserChoice;
    }

    public void setAllowUserChoice(boolean allowUserChoice) {
        this.allowUserChoice = allowUserChoice;
    }

    /** The panel's title (its step title), as the finish editor names it. */
    public String getWindowTitle() {
        // The finish editor's window title and the step title are one value, so changing either
        // changes both.
        return getStepTitle();
    }

    public void setWindowTitle(String windowTitle) {
        setStepTitle(windowTitle);
    }

    /** The message shown when every file was removed, as written. */
    public String getInstallSuccessMessage() {
        // Named for the install side of the finish interface but returns the uninstall success
        // text, with variables unresolved.
        return uninstallSuccessMessage;
    }

    /** The message written for an uninstall status or a restart status, unsubstituted; "" for any other. */
    public String getMessageForStatus(String status) {
        // Covers the two STATUS_CHOICES and the restart states NO, YES_RECOMMENDED and
        // YES_REQUIRED; e.g. YES_REQUIRED gives the raw restart-required text, while a lowercase
        // success or null falls through to an empty string.
        if ("SUCCESS".equals(status)) {
            return uninstallSuccessMessage;
        } else if ("INCOMPLETE".equals(status)) {
            return uninstallIncompleteMessage;
        } else if ("NO".equals(status)) {
            return rebootNotNeededMessage;
        } else if ("YES_RECOMMENDED".equals(status)) {
            return rebootRecommendedMessage;
        } else if ("YES_REQUIRED".equals(status)) {
            return rebootRequiredMessage;
        }
        return "";
    }

    public static Class class$(String x0) {
        // A missing class becomes an Error, so the static block fails instead of registering null.
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
