/*
 * Holds the settings of the finish panel that InstallFinishPanel, named in the constructor, shows:
 * a window title, seven messages and three switches. getStatusMessage maps one status string, from
 * either the install statuses or the restart statuses, to its message as typed, and
 * getMessageForStatus forwards to it; only the window title is substituted, in getTitle. The class
 * registers itself with the panel icon when loaded and reports that it can be a post-action but
 * not a pre-action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * The install's last panel, in place of the complete and failed panels: a message for how the
 * install ended ($INSTALL_SUCCESS$: SUCCESS, WARNING, NONFATAL_ERROR or FATAL_ERROR), a message
 * for whether the machine must be restarted ($RESTART_NEEDED$: NO, YES_RECOMMENDED or
 * YES_REQUIRED) and, when allowUserChoice, the user's choice to restart now.
 */
public class InstallFinishAction extends InstallPanelAction implements com.zerog.ia.installer.util.FinishAction {
    /**
     * Localized once when the class loads, then used for registration.
     */
    public static final String VISUAL_NAME = LocalizedStrings.get("Designer.Action.InstallFinishAction.visualName");
    /** How an install can end, each with its own message. */
    public static final String[] STATUS_CHOICES = {"SUCCESS", "WARNING", "NONFATAL_ERROR", "FATAL_ERROR"};
    /** The properties holding the message of each way the install can end. */
    public static final String SUCCESS_MESSAGE_KEY = "installSuccessMessage";
    /**
     * These constants are also the property names in the two lists below, so each must keep
     * matching its getter and setter names, as SUCCESS_MESSAGE_KEY matches
     * getInstallSuccessMessage.
     */
    public static final String WARNING_MESSAGE_KEY = "installWarningMessage";
    public static final String NONFATAL_ERROR_MESSAGE_KEY = "installNonFatalErrorMessage";
    public static final String FATAL_ERROR_MESSAGE_KEY = "installFatalErrorMessage";

    private String windowTitle = LocalizedStrings.get("InstallFinishAction.windowTitle");
    private String installSuccessMessage = LocalizedStrings.get("InstallFinishAction.installSuccessMessage");
    private String installWarningMessage = LocalizedStrings.get("InstallFinishAction.installWarningMessage");
    private String installNonFatalErrorMessage = LocalizedStrings.get("InstallFinishAction.installNonFatalErrorMessage");
    private String installFatalErrorMessage = LocalizedStrings.get("InstallFinishAction.installFatalErrorMessage");
    private String rebootRequiredMessage = LocalizedStrings.get("InstallFinishAction.rebootRequiredMessage");
    private String rebootRecommendedMessage = LocalizedStrings.get("InstallFinishAction.rebootRecommendedMessage");
    private String rebootNotNeededMessage = LocalizedStrings.get("InstallFinishAction.rebootNotNeededMessage");
    /**
     * The three switches are saved with the texts but, not being texts, are left out of
     * translation.
     */
    private boolean showsInstallStatusMessage = true;
    private boolean showsRebootStatusMessage = true;
    private boolean allowUserChoice = true;

    static {
        // Registration runs at class load, after VISUAL_NAME is set above it.
        ActionRegistry.register(InstallFinishAction.class, VISUAL_NAME, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public InstallFinishAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallFinishPanel");
    }

    /**
     * Lists every field of the class, the first four messages through their key constants.
     */
    public static String[] getSerializableProperties() {
        return new String[] {"windowTitle", SUCCESS_MESSAGE_KEY, WARNING_MESSAGE_KEY, NONFATAL_ERROR_MESSAGE_KEY,
            FATAL_ERROR_MESSAGE_KEY, "rebootRequiredMessage", "rebootRecommendedMessage", "rebootNotNeededMessage",
            "showsInstallStatusMessage", "showsRebootStatusMessage", "allowUserChoice"};
    }

    /**
     * The same names without the three switches: only the eight texts are offered for translation.
     */
    public String[] getExternalizedProperties() {
        return new String[] {"windowTitle", SUCCESS_MESSAGE_KEY, WARNING_MESSAGE_KEY, NONFATAL_ERROR_MESSAGE_KEY,
            FATAL_ERROR_MESSAGE_KEY, "rebootRequiredMessage", "rebootRecommendedMessage", "rebootNotNeededMessage"};
    }

    /**
     * Static, like getSerializableProperties, so it is asked of the class rather than an instance.
     */
    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return true;
    }

    /** The step's title is its window title. */
    public String getTitle() {
        // Substitutes on each call, while getWindowTitle returns the raw text so editing and
        // saving keep the variables intact.
        return InstallPiece.variableManager.substitute(windowTitle);
    }

    /**
     * The message for an install status or a restart status, as the author wrote it (its
     * variables are replaced when shown); "" for any other value.
     */
    public String getStatusMessage(String status) {
        // status must not be null, since equals is called on it; matching is case-sensitive, so
        // "success" falls through to the empty result.
        if (status.equals("SUCCESS")) {
            return installSuccessMessage;
        } else if (status.equals("WARNING")) {
            return installWarningMessage;
        } else if (status.equals("NONFATAL_ERROR")) {
            return installNonFatalErrorMessage;
        } else if (status.equals("FATAL_ERROR")) {
            return installFatalErrorMessage;
        } else if (status.equals("NO")) {
            // The restart statuses share this chain; for example YES_RECOMMENDED fails the four
            // install checks and NO, then returns rebootRecommendedMessage.
            return rebootNotNeededMessage;
        } else if (status.equals("YES_RECOMMENDED")) {
            return rebootRecommendedMessage;
        } else if (status.equals("YES_REQUIRED")) {
            return rebootRequiredMessage;
        }
        // An unknown status yields the empty string rather than null, though a message set to null
        // is returned as null.
        return "";
    }

    /** The same message, under the name the designer's finish editor reads it by. */
    public String getMessageForStatus(String status) {
        // Same result for every input, including the null and unknown cases above.
        return getStatusMessage(status);
    }

    /**
     * Returns the text as stored; getTitle gives the substituted form.
     */
    public String getWindowTitle() {
        return windowTitle;
    }

    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }

    public String getInstallSuccessMessage() {
        return installSuccessMessage;
    }

    /**
     * Setters store what they are given, null included, with no substitution or check.
     */
    public void setInstallSuccessMessage(String installSuccessMessage) {
        this.installSuccessMessage = installSuccessMessage;
    }

    public String getInstallWarningMessage() {
        return installWarningMessage;
    }

    public void setInstallWarningMessage(String installWarningMessage) {
        this.installWarningMessage = installWarningMessage;
    }

    public String getInstallNonFatalErrorMessage() {
        return installNonFatalErrorMessage;
    }

    public void setInstallNonFatalErrorMessage(String installNonFatalErrorMessage) {
        this.installNonFatalErrorMessage = installNonFatalErrorMessage;
    }

    public String getInstallFatalErrorMessage() {
        return installFatalErrorMessage;
    }

    public void setInstallFatalErrorMessage(String installFatalErrorMessage) {
        this.installFatalErrorMessage = installFatalErrorMessage;
    }

    public String getRebootRequiredMessage() {
        return rebootRequiredMessage;
    }

    public void setRebootRequiredMessage(String rebootRequiredMessage) {
        this.rebootRequiredMessage = rebootRequiredMessage;
    }

    public String getRebootRecommendedMessage() {
        return rebootRecommendedMessage;
    }

    public void setRebootRecommendedMessage(String rebootRecommendedMessage) {
        this.rebootRecommendedMessage = rebootRecommendedMessage;
    }

    public String getRebootNotNeededMessage() {
        return rebootNotNeededMessage;
    }

    public void setRebootNotNeededMessage(String rebootNotNeededMessage) {
        this.rebootNotNeededMessage = rebootNotNeededMessage;
    }

    public boolean getShowsInstallStatusMessage() {
        return showsInstallStatusMessage;
    }

    /**
     * The switches default to true, so both messages and the restart choice are on unless the
     * author turns them off.
     */
    public void setShowsInstallStatusMessage(boolean showsInstallStatusMessage) {
        this.showsInstallStatusMessage = showsInstallStatusMessage;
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
}
