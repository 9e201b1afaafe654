package com.zerog.ia.installer.actions;

import java.net.URL;

import com.zerog.ia.installer.util.VariableManager;

import unnamed.DocumentViewer;
import unnamed.LocalizedStrings;

/**
 * The licence agreement step: the licence text, from the action's own text, from a file put into
 * the installer (resourceName, from the author's resourcePath) or from a file already on the
 * target system (sourceFileType 1, existingFilePath), and two choices; links in an HTML licence
 * open in the browser when openExternalLinks is set. The first option declines and the second accepts;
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
    /** Where the licence file is: 0 put into the installer from resourcePath, 1 a file already on the target system. */
    private int sourceFileType = 0;
    private String resourcePath;
    private String existingFilePath;
    private boolean openExternalLinks = false;
    private transient DocumentViewer licenseViewer;

    static {
        unnamed.ZeroGActionNames.register(LicenseAgrAction.class, DISPLAY_NAME, null);
    }

    public LicenseAgrAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.LicenseAgrActionPanel");
        setStepTitle(LocalizedStrings.get("LicenseAgrAction.stepTitle"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepPrompt", "firstOptionLabel", "secondOptionLabel", "agreeWithLicenseByDefault",
            "requiresUserChoice", "messageText", "resourceName", "resourcePath", "sourceFileType", "existingFilePath",
            "openExternalLinks"};
    }

    public static boolean canBePostAction() {
        return false;
    }

    /** "License Agreement: title" in the designer's trees. */
    public String getVisualNameSelf() {
        return titledVisualName(DISPLAY_NAME, getStepTitle());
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
        licenseViewer = null;
    }

    /** The title shown above the panel: the step title. */
    public void setTitle(String title) {
        setStepTitle(title);
    }

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
        licenseViewer = null;
    }

    /** The author's folder of the licence file (resourceName), as set, variables unresolved. */
    public String getResourcePath() {
        return resourcePath;
    }

    public String getRawResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
        licenseViewer = null;
    }

    /** The licence file already on the target system (source file type 1); may hold variables. */
    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
        licenseViewer = null;
    }

    /** Whether a link clicked in an HTML licence opens in the system's browser. */
    public boolean getOpenExternalLinks() {
        return openExternalLinks;
    }

    public void setOpenExternalLinks(boolean openExternalLinks) {
        this.openExternalLinks = openExternalLinks;
        licenseViewer = null;
    }

    /** Whether the licence is the action's own text rather than a file of the installer. */
    public boolean usesMessageText() {
        if (sourceFileType == 1) {
            return existingFilePath == null || existingFilePath.trim().length() == 0;
        }
        return resourceName == null || resourceName.length() == 0;
    }

    /**
     * The licence file: the existing file on the target system (type 1), else the file put into
     * the installer, looked up on the class path, else in the author's folder (the designer's
     * preview); null when missing.
     */
    public URL getLicenseURL() {
        if (usesMessageText()) {
            return null;
        }
        try {
            if (sourceFileType == 1) {
                java.io.File file = new java.io.File(VariableManager.getInstance().substitute(existingFilePath));
                return file.exists() ? file.toURI().toURL() : null;
            }
            // The build carries it under its folder and name (the zip utility's entry name).
            URL url = resourceName == null || resourceName.length() == 0 ? null : LicenseAgrAction.class.getClassLoader().getResource(unnamed.FileUtil.zipEntryName(resourcePath, resourceName));
            if (url == null) {
                url = LicenseAgrAction.class.getClassLoader().getResource(resourceName);
            }
            if (url == null && resourcePath != null) {
                java.io.File file = new java.io.File(com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath(resourcePath), resourceName);
                url = file.exists() ? file.toURI().toURL() : null;
            }
            return url;
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }

    /**
     * The view of the licence, loaded with the action's text or the licence file; one per action,
     * so the panel keeps it between visits.
     */
    public synchronized DocumentViewer getLicenseViewer() {
        if (licenseViewer == null) {
            licenseViewer = new DocumentViewer();
            if (getOpenExternalLinks()) {
                licenseViewer.addHyperlinkListener(new javax.swing.event.HyperlinkListener() {
                    public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent e) {
                        if (e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                            try {
                                edu.stanford.cs.ejalbert.BrowserLauncher.openURL(e.getURL().toString());
                            } catch (java.io.IOException ex) {
                                System.err.println("LicenseAgrAction: cannot open " + e.getURL() + ": " + ex);
                            }
                        }
                    }
                });
            }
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

    /** Puts what a panel action zips and the licence text or page into the installer archive, the licence through the designer's zip utility. */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable filter) throws Exception {
        super.zipTo(out, filter);
        zipThroughUtility("licenseAgrActionZipTo", LicenseAgrAction.class, true, out, filter);
    }
}
