/*
 * Holds the three texts of the console install-folder step, registers the step when the class
 * loads, and names InstallDirActionConsoleUI, through its constructor, as the class that runs it.
 * Each text is both saved and offered for translation, and its getter returns it with variables
 * substituted on each call.
 */
package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * Console step that asks where to install ($USER_INSTALL_DIR$): an empty answer keeps the
 * folder shown, a folder that can't be written is refused.
 */
public class InstallDirActionConsole extends PreInstallConsoleStep {
    public static final String visualName = LocaleStrings.getString("Designer.Action.InstallDirActionConsole.visualName");

    private String stepTitle = LocaleStrings.getString("InstallDirActionConsole.title");
    private String prompt = LocaleStrings.getString("InstallDirActionConsole.prompt");
    private String additionalText = LocaleStrings.getString("InstallDirActionConsole.additionalText");

    static {
        // Runs after visualName is set, since static initializers run in the order written.
        registerConsoleStep(InstallDirActionConsole.class, visualName);
    }

    public InstallDirActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallDirActionConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"stepTitle", "prompt", "additionalText"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"stepTitle", "prompt", "additionalText"};
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getStepTitle() {
        return substitute(stepTitle);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return substitute(prompt);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getAdditionalText() {
        return substitute(additionalText);
    }

    public String getVisualNameSelf() {
        // The label combines visualName with the substituted step title.
        return titledVisualName(visualName, getStepTitle());
    }

    public String[] getDependencyNames() {
        // The dependency is fixed: unlike the password step, this step has no setting naming its
        // variable.
        return new String[] {"$USER_INSTALL_DIR$"};
    }
}
