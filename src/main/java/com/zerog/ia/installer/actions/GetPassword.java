package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * The password step of the GUI installer. The typed password goes to the variable named by
 * passwordEntered; with validatePassword it must be one of the author's (passwordsList holds their
 * digests), and the number of the matching one (from 1; 0 when not checked) goes to the variable
 * named by matchingPasswordInd. The field shows the echo character in place of what is typed,
 * unless useEchoCharacter is off.
 */
public class GetPassword extends InstallPanelAction {

    public static final String visualName = LocalizedStrings.get("Designer.Action.GetPassword.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(GetPassword.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    private String stepTitle = LocalizedStrings.get("GetPassword.stepTitle");
    private String additionalText = LocalizedStrings.get("GetPassword.additionalText");
    private String prompt = LocalizedStrings.get("GetPassword.prompt");
    private boolean useEchoCharacter = true;
    private char echoCharacter = '*';
    private boolean allowBlankInput = false;
    private boolean validatePassword = false;
    private Vector passwordsList = new Vector();
    private String passwordEntered = "$USER_PASSWORD$";
    private String matchingPasswordInd = "$USER_PASSWORD_INDEX$";

    public GetPassword() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.GetPasswordInstallPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "additionalText", "prompt", "useEchoCharacter", "echoCharacter",
            "allowBlankInput", "validatePassword", "passwordsList", "passwordEntered", "matchingPasswordInd"};
    }

    public String[] getExternalizedProperties() {
        return new String[]{"stepTitle", "additionalText", "prompt"};
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getStepTitle() {
        return InstallPiece.variableManager.substitute(stepTitle);
    }

    public String getTitle() {
        return getStepTitle();
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getAdditionalText() {
        return InstallPiece.variableManager.substitute(additionalText);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return InstallPiece.variableManager.substitute(prompt);
    }

    public boolean getUseEchoCharacter() {
        return useEchoCharacter;
    }

    public void setUseEchoCharacter(boolean useEchoCharacter) {
        this.useEchoCharacter = useEchoCharacter;
    }

    public char getEchoCharacter() {
        return echoCharacter;
    }

    public void setEchoCharacter(char echoCharacter) {
        this.echoCharacter = echoCharacter;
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
        return titledVisualName(visualName, getStepTitle());
    }
}
