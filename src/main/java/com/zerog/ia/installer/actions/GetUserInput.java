package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.VariableManager;

import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * A panel step that asks the user for input: a prompt above groups of inputs (GUIGroupData: text
 * fields, labels, check boxes, radio buttons, combo boxes, lists, file and folder choosers), each
 * input setting its own variable when the user goes on.
 */
public class GetUserInput extends InstallPanelAction {
    public static final String visualName = LocalizedStrings.get("Designer.Action.GetUserInput.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(GetUserInput.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    private String prompt = LocalizedStrings.get("GetUserInput.prompt");
    private Vector guiGroups = new Vector();

    public GetUserInput() {
        setStepTitle(LocalizedStrings.get("GetUserInput.title"));
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.GetUserInputPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"stepTitle", "prompt", "guiGroups"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"stepTitle", "prompt"};
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /** The prompt, variables resolved. */
    public String getPrompt() {
        return prompt == null ? null : VariableManager.getInstance().substitute(prompt);
    }

    public void setGuiGroups(Vector guiGroups) {
        this.guiGroups = guiGroups;
    }

    /** The groups of inputs (GUIGroupData), in the order shown. */
    public Vector getGuiGroups() {
        return guiGroups;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getStepTitle());
    }
}
