package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * Console step that shows the licence agreement and asks the user to accept it; declining ends
 * the install. The text comes from a file put into the installer (agreementFileType 0:
 * resourcePath and resourceName) or from a file already on the target system (1:
 * existingFilePath); text and HTML files are read.
 */
public class LicenseAgrActionConsole extends PreInstallConsoleStep {
    public static final String DISPLAY_NAME = LocaleStrings.getString("Designer.Action.LicenseAgrActionConsole.visualName");
    /** agreementFileType: the licence file is put into the installer. */
    public static final int INSTALLER_FILE = 0;
    /** agreementFileType: the licence file is already on the target system. */
    public static final int EXISTING_FILE = 1;

    private String title = LocaleStrings.getString("LicenseAgrActionConsole.title");
    private String stepPrompt = LocaleStrings.getString("LicenseAgrActionConsole.stepPrompt");
    private int agreementFileType = INSTALLER_FILE;
    private String existingFilePath = "";
    private String installedFilePath = "";

    static {
        registerConsoleStep(LicenseAgrActionConsole.class, DISPLAY_NAME);
    }

    public LicenseAgrActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.LicenseAgrActionConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"title", "stepPrompt", "agreementFileType", "existingFilePath", "installedFilePath",
            "resourceName", "resourcePath"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"title", "stepPrompt"};
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return substitute(title);
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public String getStepPrompt() {
        return substitute(stepPrompt);
    }

    public int getAgreementFileType() {
        return agreementFileType;
    }

    public void setAgreementFileType(int agreementFileType) {
        this.agreementFileType = agreementFileType;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    public String getInstalledFilePath() {
        return installedFilePath;
    }

    public void setInstalledFilePath(String installedFilePath) {
        this.installedFilePath = installedFilePath;
    }

    public String getVisualNameSelf() {
        return titledVisualName(DISPLAY_NAME, getTitle());
    }
}
