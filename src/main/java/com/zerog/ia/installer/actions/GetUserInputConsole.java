package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Vector;

import unnamed.LocaleStrings;

/**
 * Console step that asks the user for input: a text field for each entry, or one or several
 * choices among the entries. The answers go to the variable named by variableName (all of them,
 * quoted and comma separated), to NAME_1, NAME_2..., and for choices to NAME_BOOLEAN_1...
 */
public class GetUserInputConsole extends ConsoleStepAction implements iGetUserInput {
    public static final String visualName = LocaleStrings.getString("Designer.Action.GetUserInputConsole.visualName");
    /** Input method: the user picks one of the entries. */
    public static final String SINGLE_CHOICE = "Single choice";
    /** Input method: the user picks any of the entries. */
    public static final String MULTIPLE_CHOICE = "Multiple choice";

    private String title = LocaleStrings.getString("GetUserInputConsole.title");
    private String prompt = LocaleStrings.getString("GetUserInputConsole.prompt");
    private String inputMethod = TEXT_FIELD;
    private String variableName = "$USER_INPUT_RESULTS$";
    private Vector entryAtoms = new Vector();

    static {
        registerConsoleStep(GetUserInputConsole.class, visualName);
    }

    public GetUserInputConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.GetUserInputConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"title", "prompt", "inputMethod", "variableName", "entryAtoms"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"title", "prompt", "entryAtoms"};
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The stored title; the console substitutes its variables when it shows it. */
    public String getTitle() {
        return title;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return substitute(prompt);
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    public String getInputMethod() {
        return inputMethod;
    }

    /** Whether the answers are choices, each on or off, rather than texts. */
    public boolean isOnOffInputMethod() {
        return SINGLE_CHOICE.equals(inputMethod) || MULTIPLE_CHOICE.equals(inputMethod);
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        this.entryAtoms = entryAtoms == null ? new Vector() : entryAtoms;
    }

    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getTitle());
    }

    public String[] getDependencyNames() {
        return new String[] {getVariableName()};
    }
}
