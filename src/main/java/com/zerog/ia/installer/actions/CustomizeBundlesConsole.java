package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.CustomizeBundlesBase;

import unnamed.LaunchOptions;
import unnamed.LocaleStrings;

/**
 * Console step that lets the user choose the features to install (or, in the uninstaller, to
 * remove). The install-set step adds it after itself when the user chooses to customize and
 * turns it off (enabled) when a ready-made set is chosen.
 */
public class CustomizeBundlesConsole extends InstallConsoleAction implements CustomizeBundlesBase {
    /** Whether the step is shown: on while the user customizes the install set. */
    public boolean enabled = true;
    private String title = LocaleStrings.getString("CustomizeBundlesConsole.title");
    /** The instructions the uninstaller shows above the features. */
    private String instructionsText = LocaleStrings.getString("CustomizeBundlesConsole.uninstall.instructions");
    /** In the uninstaller: whether a checked feature is removed (else a checked one stays). */
    private boolean checkMeansUninstall = true;

    public CustomizeBundlesConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.CustomizeBundlesConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"title", "instructionsText", "checkMeansUninstall"};
    }

    public String getInstructionsText() {
        return InstallPiece.variableManager.substitute(instructionsText);
    }

    public void setInstructionsText(String instructionsText) {
        this.instructionsText = instructionsText;
    }

    public boolean getCheckMeansUninstall() {
        return checkMeansUninstall;
    }

    public void setCheckMeansUninstall(boolean checkMeansUninstall) {
        this.checkMeansUninstall = checkMeansUninstall;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableManager.substitute(title);
    }

    /**
     * Whether the step is shown now; in the uninstaller, only when the user did not choose to
     * remove everything and the uninstaller may remove single features.
     */
    public boolean isApplicable() {
        if (enabled && LaunchOptions.isUnattended()) {
            return !getInstaller().getUninstallsAll() && Uninstaller.getInstance().isFeatureUninstallEnabled();
        }
        return enabled;
    }
}
