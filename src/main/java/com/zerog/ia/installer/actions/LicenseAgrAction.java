package com.zerog.ia.installer.actions;

import java.net.URL;

import com.zerog.ia.installer.util.VariableManager;

import unnamed.DocumentViewer;
import unnamed.LocalizedStrings;

/**
 * The licence agreement step: the licence text, from the action's own text or from a file in the
 * installer (resourceName), and two choices. The first option declines and the second accepts;
 * the installer goes on only once the licence is accepted.
 */
public class LicenseAgrAction extends InstallPanelAction {

    public static final String DISPLAY_NAME = LocalizedStrings.get("LicenseAgrAction.visualName");

    private String stepPrompt = LocalizedStrings.get("LicenseAgrAction.prompt");
    private String firstOptionLabel = LocalizedStrings.get("LicenseAgrAction.decline");
    private String secondOptionLabel = LocalizedStrings.get("LicenseAgrAction.accept");
    private boolean agreeWithLicenseByDefault = false;
    private boolean requiresUserChoice = true;
    private String messageText;
    private String resourceName;
    private transient DocumentViewer licenseViewer;

    public LicenseAgrAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.LicenseAgrActionPanel");
        setStepTitle(LocalizedStrings.get("LicenseAgrAction.stepTitle"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepPrompt", "firstOptionLabel", "secondOptionLabel", "agreeWithLicenseByDefault",
            "requiresUserChoice", "messageText", "resourceName"};
    }

    public static boolean canBePostAction() {
        return false;
    }

    public String getStepPrompt() {
        return VariableManager.getInstance().substitute(stepPrompt);
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public String getFirstOptionLabel() {
        return VariableManager.getInstance().substitute(firstOptionLabel);
    }

    public void setFirstOptionLabel(String label) {
        firstOptionLabel = label;
    }

    public String getSecondOptionLabel() {
        return VariableManager.getInstance().substitute(secondOptionLabel);
    }

    public void setSecondOptionLabel(String label) {
        secondOptionLabel = label;
    }

    public boolean getAgreeWithLicenseByDefault() {
        return agreeWithLicenseByDefault;
    }

    public void setAgreeWithLicenseByDefault(boolean agree) {
        agreeWithLicenseByDefault = agree;
    }

    /** Next waits for the licence to be accepted, unless it is accepted by default. */
    public boolean isNextEnabledOnShow() {
        return getAgreeWithLicenseByDefault();
    }

    public boolean getRequiresUserChoice() {
        return requiresUserChoice;
    }

    public void setRequiresUserChoice(boolean requiresUserChoice) {
        this.requiresUserChoice = requiresUserChoice;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /** Whether the licence is the action's own text rather than a file of the installer. */
    public boolean usesMessageText() {
        return resourceName == null || resourceName.length() == 0;
    }

    /** The licence file in the installer, looked up on the class path; null when missing. */
    public URL getLicenseURL() {
        if (usesMessageText()) {
            return null;
        }
        return LicenseAgrAction.class.getClassLoader().getResource(resourceName);
    }

    /**
     * The view of the licence, loaded with the action's text or the licence file; one per action,
     * so the panel keeps it between visits.
     */
    public synchronized DocumentViewer getLicenseViewer() {
        if (licenseViewer == null) {
            licenseViewer = new DocumentViewer();
            URL url = getLicenseURL();
            if (url != null) {
                licenseViewer.setURL(url);
            } else if (usesMessageText() && getMessageText() != null) {
                licenseViewer.setText(getMessageText());
            } else {
                licenseViewer.setText(LocalizedStrings.get("LicenseAgrUI.noFileSelected"));
            }
        }
        return licenseViewer;
    }
}
