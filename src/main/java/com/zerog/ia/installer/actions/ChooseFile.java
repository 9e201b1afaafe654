package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * A panel step where the user chooses a file (with Choose... or by typing its path); its name
 * goes into the selection variable and the folder that holds it into the parent folder variable.
 * A default path is split into the default folder and file.
 */
public class ChooseFile extends AbstractFileChooser {

    public static final String visualName = LocaleStrings.get("Designer.Action.ChooseFile.visualName");
    /** The same name, as the designer's editor titles itself. */
    public static final String ACTION_NAME = visualName;

    public ChooseFile() {
        searchForFile = true;
        setStepTitle(LocaleStrings.get("ChooseFile.stepTitle"));
        setPrompt(LocaleStrings.get("ChooseFile.prompt"));
    }

    /** Names the variable that gets the chosen file's name (the selection variable). */
    public void setSelectedFile(String variableName) {
        setSelection(variableName);
    }

    public String getSelectedFileVariable() {
        return getSelection();
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.ChooseFileInstallPanel";
    }

    public String getVisualNameSelf() {
        return visualName + ": " + getStepTitle();
    }
}
