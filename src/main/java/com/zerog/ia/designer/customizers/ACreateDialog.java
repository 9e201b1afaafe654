package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.iGetUserInput;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import unnamed.ZeroGColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * The editor of the GUI input panel of one input method (CreateDialog): its step title and
 * prompt, the input method (text fields, check boxes, radio buttons, a popup menu or a list), the
 * variable that receives the answers and the entries, one a line as AGetUserInputConsole reads
 * them. The panel dashboard adds the image, label and help tabs.
 */
public class ACreateDialog extends InstallPanelActionDashboard implements ZeroGFieldListener, ActionListener {
    private static final String[] METHODS = {iGetUserInput.TEXT_FIELD, "Checkboxes", "Radio buttons", "Popup menu", "List"};
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGComboBox methodBox = new ZeroGComboBox();
    private ZeroGTextField variableField = new ZeroGTextField();
    private ZeroGTextArea entriesArea = new ZeroGTextArea("", 4, 20);
    private CreateDialog action;
    private boolean loading;

    public ACreateDialog() {
        super(CreateDialog.visualName);
        setFont(ZeroGFonts.defaultFont);
        for (int i = 0; i < METHODS.length; i++) {
            methodBox.addItem(METHODS[i]);
        }
        int row = 0;
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.title", titleField);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.prompt", promptField);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.AGetUserInput.inputMethod", methodBox);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.AGetUserInputConsole.resultsVariable", variableField);
        contentPanel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.entries")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        contentPanel.addComponent(entriesArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        contentPanel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.entriesHint")), 1, row, 0, 0, 2, new Insets(-1, 5, 10, 10), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(contentPanel);
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);
        variableField.addFieldListener(this);
        entriesArea.addFieldListener(this);
        methodBox.addActionListener(this);
    }

    public void loadFromAction() {
        action = (CreateDialog) customizedObject;
        loading = true;
        String title = action.getStepTitle();
        if (title == null || title.trim().length() == 0) {
            titleField.setText(InstallPanelAction.noTitleSpecified);
            titleField.setForeground(ZeroGColors.getPlaceholderColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(ZeroGColors.getTextColor());
        }
        promptField.setText(action.getPrompt());
        methodBox.setSelectedItem(action.getInputMethod());
        variableField.setText(action.getFieldName());
        entriesArea.setText(AGetUserInputConsole.entriesText(action.getEntryAtoms()));
        loading = false;
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            setProperty(action, "stepTitle", null, titleField.getText());
            titleField.setForeground(ZeroGColors.getTextColor());
            notifyChanged();
        } else if (source == promptField) {
            setProperty(action, "prompt", null, promptField.getText());
        } else if (source == variableField) {
            setProperty(action, "fieldName", null, variableField.getText());
        } else if (source == entriesArea) {
            Vector entries = AGetUserInputConsole.entriesOf(entriesArea.getEnteredText());
            EntryAtom[] atoms = new EntryAtom[entries.size()];
            entries.copyInto(atoms);
            setProperty(action, "entryAtoms", null, atoms);
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (!loading && event.getSource() == methodBox && methodBox.getSelectedItem() != null) {
            setProperty(action, "inputMethod", null, methodBox.getSelectedItem());
        }
    }
}
