package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.DesignerIcons;
import unnamed.LocaleStrings;

/**
 * Console step that asks where to install ($USER_INSTALL_DIR$): an empty answer keeps the
 * folder shown, a folder that can't be written is refused.
 */
public class InstallDirActionConsole extends InstallConsoleAction {
    public static final String visualName = LocaleStrings.getString("Designer.Action.InstallDirActionConsole.visualName");

    private String stepTitle = LocaleStrings.getString("InstallDirActionConsole.title");
    private String prompt = LocaleStrings.getString("InstallDirActionConsole.prompt");
    private String additionalText = LocaleStrings.getString("InstallDirActionConsole.additionalText");

    public static Class installDirActionConsoleClass;

    static {
        DesignerIcons.register(installDirActionConsoleClass == null ? (installDirActionConsoleClass = class$("com.zerog.ia.installer.actions.InstallDirActionConsole")) : installDirActionConsoleClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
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
        return InstallPiece.variableManager.substitute(stepTitle);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return InstallPiece.variableManager.substitute(prompt);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getAdditionalText() {
        return InstallPiece.variableManager.substitute(additionalText);
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    public String getVisualNameSelf() {
        String t = getStepTitle();
        if (t == null || t.trim().equals("")) {
            t = noTitleSpecified;
        }
        return visualName + ": " + t;
    }

    public String[] getDependencyNames() {
        return new String[] {"$USER_INSTALL_DIR$"};
    }
}
