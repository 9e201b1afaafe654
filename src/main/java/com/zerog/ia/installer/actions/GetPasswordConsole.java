/*
 * Holds the settings of the console password step and hands them to GetPasswordConsoleUI, the
 * class its constructor names to run it. The text getters return their text with variables
 * substituted on each call, while the other getters return what was stored, so the raw texts are
 * what gets saved. The two variable names are what the step writes to, and getDependencyNames
 * reports them unsubstituted.
 */
package com.zerog.ia.installer.actions;

import java.util.Vector;

import unnamed.LocaleStrings;

/**
 * Console step that asks for a password. With validatePassword the password must be one of the
 * author's (passwordsList holds their digests); the password goes to the variable named by
 * passwordEntered and the number of the matching one (from 1; 0 for none) to the variable named
 * by matchingPasswordInd.
 */
public class GetPasswordConsole extends ConsoleStepAction {
    public static final String visualName = LocaleStrings.getString("Designer.Action.GetPasswordConsole.visualName");

    private String displayTitle = LocaleStrings.getString("GetPasswordConsole.title");
    private String additionalText = LocaleStrings.getString("GetPasswordConsole.additionalText");
    private String prompt = LocaleStrings.getString("GetPasswordConsole.prompt");
    private boolean allowBlankInput = false;
    private boolean validatePassword = false;
    private Vector passwordsList = new Vector();
    /**
     * These hold variable names, not values, and getDependencyNames reports them exactly as given.
     */
    private String passwordEntered = "$USER_PASSWORD$";
    private String matchingPasswordInd = "$USER_PASSWORD_INDEX$";

    static {
        // visualName is declared above this block, so it is already set when registration runs at
        // class load; a block placed above it would register null.
        registerConsoleStep(GetPasswordConsole.class, visualName);
    }

    public GetPasswordConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.GetPasswordConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"displayTitle", "additionalText", "prompt", "allowBlankInput", "validatePassword",
            "passwordsList", "passwordEntered", "matchingPasswordInd"};
    }

    /**
     * Only the three texts are offered for translation; the flags, digests and variable names are
     * saved but not localized.
     */
    public String[] getExternalizedProperties() {
        return new String[] {"displayTitle", "additionalText", "prompt"};
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getDisplayTitle() {
        // Substitution happens on every call, so the title follows the variables' current values
        // while displayTitle keeps the raw text.
        return substitute(displayTitle);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getAdditionalText() {
        return substitute(additionalText);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return substitute(prompt);
    }

    public boolean getAllowBlankInput() {
        return allowBlankInput;
    }

    public void setAllowBlankInput(boolean allowBlankInput) {
        this.allowBlankInput = allowBlankInput;
    }

    public boolean getValidatePassword() {
        return validatePassword;
    }

    public void setValidatePassword(boolean validatePassword) {
        this.validatePassword = validatePassword;
    }

    /** The digests of the accepted passwords. */
    public Vector getPasswordsList() {
        return passwordsList;
    }

    public void setPasswordsList(Vector passwordsList) {
        // A null list becomes an empty one, so getPasswordsList never returns null.
        this.passwordsList = passwordsList == null ? new Vector() : passwordsList;
    }

    public String getPasswordEntered() {
        return passwordEntered;
    }

    public void setPasswordEntered(String passwordEntered) {
        this.passwordEntered = passwordEntered;
    }

    public String getMatchingPasswordInd() {
        return matchingPasswordInd;
    }

    public void setMatchingPasswordInd(String matchingPasswordInd) {
        this.matchingPasswordInd = matchingPasswordInd;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getDisplayTitle());
    }

    public String[] getDependencyNames() {
        // With the defaults this gives {"$USER_PASSWORD$", "$USER_PASSWORD_INDEX$"}; renaming
        // either variable changes what the step reports.
        return new String[] {getPasswordEntered(), getMatchingPasswordInd()};
    }
}
