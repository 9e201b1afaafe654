package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.LocalizedStrings;

/**
 * The install-folder step: the user chooses where the product goes, $USER_INSTALL_DIR$ (magic
 * folder 155). On Mac OS X the author may let the user name the install folder too, or only
 * choose where the fixed-name folder goes.
 */
public class InstallDirAction extends AbstractFileChooser {

    public static final String visualNameKey = LocalizedStrings.get("Designer.Action.InstallDirAction.visualName");

    private boolean canSpecifyInstallFolderName = false;

    public InstallDirAction() {
        magicFolder = MagicFolder.get(155);
        stepTitle = LocalizedStrings.get("InstallDirAction.stepTitle");
        prompt = LocalizedStrings.get("InstallDirAction.prompt");
        additionalText = LocalizedStrings.get("InstallDirAction.additionalText");
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.InstallDirActionPanel";
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "prompt", "additionalText", "canManuallyEnterPath", "canSpecifyInstallFolderName"};
    }

    public boolean getCanSpecifyInstallFolderName() {
        return canSpecifyInstallFolderName;
    }

    public void setCanSpecifyInstallFolderName(boolean canSpecifyInstallFolderName) {
        this.canSpecifyInstallFolderName = canSpecifyInstallFolderName;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualNameKey, getStepTitle());
    }
}
