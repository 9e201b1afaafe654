package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * A panel step where the user chooses a folder (with Choose... or by typing it); the folder goes
 * into the selection variable. With checkPermissions on, a folder the user may not write to is
 * refused.
 */
public class ChooseFolder extends AbstractFileChooser {

    public static final String visualName = LocaleStrings.get("Designer.Action.ChooseFolder.visualName");

    public ChooseFolder() {
        setStepTitle(LocaleStrings.get("ChooseFolder.stepTitle"));
        setPrompt(LocaleStrings.get("ChooseFolder.prompt"));
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.ChooseFolderInstallPanel";
    }

    public String getVisualNameSelf() {
        return visualName + ": " + getStepTitle();
    }
}
