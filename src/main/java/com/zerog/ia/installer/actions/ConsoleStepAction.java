package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.DesignerIcons;

/**
 * The common part of the installer's own console steps: each shows in the designer's palette with
 * the console icon, and its visual name is the step's name followed by its title.
 */
public class ConsoleStepAction extends InstallConsoleAction {
    public static final String CONSOLE_ICON = "com/zerog/ia/designer/images/actions/consoleIcon.png";

    /** Puts the console step into the designer's palette under the name, with the console icon. */
    protected static void registerConsoleStep(Class stepClass, String visualName) {
        DesignerIcons.register(stepClass, visualName, CONSOLE_ICON);
    }

    /** The text with the installer's variables substituted. */
    protected static String substitute(String text) {
        return InstallPiece.variableManager.substitute(text);
    }

    /** "name: title", with the no-title text when the title is blank. */
    protected static String titledVisualName(String visualName, String title) {
        return titledVisualName(visualName, title, noTitleSpecified);
    }
}
