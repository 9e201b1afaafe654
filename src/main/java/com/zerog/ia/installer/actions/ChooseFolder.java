package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * A panel step where the user chooses a folder (with Choose... or by typing it); the folder goes
 * into the selection variable. With checkPermissions on, a folder the user may not write to is
 * refused.
 */
public class ChooseFolder extends AbstractFileChooser {

    public static final String visualName = LocaleStrings.get("Designer.Action.ChooseFolder.visualName");
    /** The same name, as the designer's editor titles itself. */
    public static final String ACTION_NAME = visualName;

    public ChooseFolder() {
        setStepTitle(LocaleStrings.get("ChooseFolder.stepTitle"));
        setPrompt(LocaleStrings.get("ChooseFolder.prompt"));
    }

    /** Names the variable that gets the chosen folder (the selection variable). */
    public void setSelectedFolder(String variableName) {
        setSelection(variableName);
    }

    /** The folder the panel starts with (setDefaultPath under the name the search panel uses). */
    public void setDefaultFolderPath(String path) {
        setDefaultPath(path);
    }

    public String getSelectedFolderVariable() {
        return getSelection();
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.ChooseFolderInstallPanel";
    }

    public String getVisualNameSelf() {
        return visualName + ": " + getStepTitle();
    }
}
