package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.iGetUserInput;

import unnamed.ZeroGFonts;

/**
 * The editor of the GUI input panel of one input method (CreateDialog): its step title and
 * prompt, the input method (text fields, check boxes, radio buttons, a popup menu or a list), the
 * variable that receives the answers and the entries, one a line as AGetUserInputConsole reads
 * them (see InputStepFields). The panel dashboard adds the image, label and help tabs.
 */
public class ACreateDialog extends InstallPanelActionDashboard {
    private static final String[] METHODS = {iGetUserInput.TEXT_FIELD, "Checkboxes", "Radio buttons", "Popup menu", "List"};
    private InputStepFields fields;

    public ACreateDialog() {
        super(CreateDialog.visualName);
        setFont(ZeroGFonts.defaultFont);
        fields = new InputStepFields(this, contentPanel, METHODS, "stepTitle", "fieldName", true);
    }

    public void loadFromAction() {
        CreateDialog action = (CreateDialog) customizedObject;
        fields.load(action, action.getStepTitle(), InstallPanelAction.noTitleSpecified, action.getPrompt(), action.getInputMethod(), action.getFieldName(), action.getEntryAtoms());
    }
}
