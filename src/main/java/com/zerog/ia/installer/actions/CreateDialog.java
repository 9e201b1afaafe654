package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Vector;

import unnamed.LocalizedStrings;
import unnamed.PlatformUtil;

/**
 * A panel step that asks the user for input in one way (inputMethod): a text field for each
 * entry, check boxes, radio buttons, a popup menu or a list of the entries. The answers go to the
 * variable named by fieldName (all of them, quoted and comma separated), to NAME_1, NAME_2..., and
 * for choices to NAME_BOOLEAN_1... as "1" or "0".
 */
public class CreateDialog extends InstallPanelAction {
    public static final String visualName = LocalizedStrings.get("Designer.Action.CreateDialog.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(CreateDialog.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    /** The variable that receives the answers. */
    public String fieldName = "$USER_INPUT_RESULTS$";

    private String prompt = LocalizedStrings.get("CreateDialog.prompt");
    private String inputMethod = iGetUserInput.TEXT_FIELD;
    private EntryAtom[] entryAtoms = new EntryAtom[0];

    public CreateDialog() {
        setStepTitle(LocalizedStrings.get("CreateDialog.title"));
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.CreateDialogPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"stepTitle", "prompt", "inputMethod", "fieldName", "entryAtoms"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"stepTitle", "prompt", "entryAtoms"};
    }

    /** The variable that receives the answers, as the designer's editor sets it. */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /** The prompt, variables resolved. */
    public String getPrompt() {
        return prompt == null ? null : VariableManager.getInstance().substitute(prompt);
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    /** "Text fields", "Checkboxes", "Radio buttons", "Popup menu" or "List". */
    public String getInputMethod() {
        return inputMethod;
    }

    public void setEntryAtoms(EntryAtom[] entryAtoms) {
        this.entryAtoms = entryAtoms == null ? new EntryAtom[0] : entryAtoms;
    }

    public EntryAtom[] getEntryAtoms() {
        return entryAtoms;
    }

    public int getEntryCount() {
        return entryAtoms.length;
    }

    /** The entries' labels, variables resolved, in entry order. */
    public String[] getEntryLabels() {
        String[] labels = new String[entryAtoms.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entryAtoms[i].getKey();
        }
        return labels;
    }

    private String getBareFieldName() {
        return PlatformUtil.trim(fieldName, '$');
    }

    /**
     * The answers the variable already holds (from a response file or an earlier visit), in the
     * form setSelections writes them: the texts of the fields, or the labels of the chosen
     * entries. Null when the variable is not set.
     */
    public String[] getDefaultValues() {
        Object value = VariableManager.getInstance().getVariable(getBareFieldName());
        if (value == null) {
            return null;
        }
        String text = value.toString();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1).split("\",\"", -1);
        }
        return new String[] {text};
    }

    /**
     * Writes the answers: Strings for text fields, one Boolean per entry for choices (an
     * unchosen entry gives "").
     */
    public void setSelections(Vector answers) {
        VariableManager variables = VariableManager.getInstance();
        String name = getBareFieldName();
        boolean choices = !iGetUserInput.TEXT_FIELD.equals(inputMethod);
        String[] labels = getEntryLabels();
        String all = "";
        for (int i = 0; i < answers.size(); i++) {
            Object answer = answers.elementAt(i);
            String text = "";
            if (answer instanceof String) {
                text = (String) answer;
            } else if (answer instanceof Boolean && ((Boolean) answer).booleanValue()) {
                text = labels[i];
            }
            all = all + "\"" + text + "\"";
            if (i != answers.size() - 1) {
                all = all + ",";
            }
            variables.setVariable(name + "_" + (i + 1), text);
            if (choices) {
                variables.setVariable(name + "_BOOLEAN_" + (i + 1), ((Boolean) answer).booleanValue() ? "1" : "0");
            }
        }
        variables.setVariable(name, all);
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getStepTitle());
    }
}
