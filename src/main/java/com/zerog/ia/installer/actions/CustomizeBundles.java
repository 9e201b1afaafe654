package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.CustomizeBundlesBase;

import unnamed.LocalizedStrings;

/**
 * Panel step that lets the user choose the features to install (or, in the uninstaller, to
 * remove). The install-set panel links it after itself, hands it its title and image, and shows
 * it (shouldDisplay) while the user customizes the install set.
 */
public class CustomizeBundles extends InstallPanelAction implements CustomizeBundlesBase {
    /** Whether the step is shown: on while the user customizes the install set. */
    public boolean shouldDisplay = true;
    /** The instructions the uninstaller shows above the features. */
    private String instructionsText = LocalizedStrings.get("CustomizeBundlesConsole.uninstall.instructions");
    /** In the uninstaller: whether a checked feature is removed (else a checked one stays). */
    private boolean checkMeansUninstall = true;

    public CustomizeBundles() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.CustomizeBundlesPanel");
        setStepTitle(LocalizedStrings.get("CustomizeBundlesConsole.title"));
    }

    public static String[] getSerializableProperties() {
        return new String[] {"instructionsText", "checkMeansUninstall"};
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /**
     * In the uninstaller the step is shown only when the user chose to remove some features and
     * the uninstaller allows it, as its console step does.
     */
    public boolean checkRules() {
        if (unnamed.InstallerModeController.isUnattended() && (getInstaller().getUninstallsAll()
                || !com.zerog.ia.installer.Uninstaller.getInstance().isFeatureUninstallEnabled())) {
            return false;
        }
        return super.checkRules();
    }

    /** The title is the step title. */
    public void setTitle(String title) {
        setStepTitle(title);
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
}
