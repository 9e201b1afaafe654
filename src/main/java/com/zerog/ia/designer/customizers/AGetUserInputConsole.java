package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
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
 * The editor of the console input step (GetUserInputConsole): its title and prompt, the input
 * method, the variable that receives the answers and the entries, one a line: "label" or
 * "label=default value"; for choices a leading "*" marks an entry chosen by default.
 */
public class AGetUserInputConsole extends ActionDashboard implements ZeroGFieldListener, ActionListener {
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGComboBox methodBox = new ZeroGComboBox();
    private ZeroGTextField variableField = new ZeroGTextField();
    private ZeroGTextArea entriesArea = new ZeroGTextArea("", 4, 20);
    private GetUserInputConsole action;
    private boolean loading;

    public AGetUserInputConsole() {
        super(GetUserInputConsole.visualName);
        setFont(ZeroGFonts.defaultFont);
        methodBox.addItem(iGetUserInput.TEXT_FIELD);
        methodBox.addItem(GetUserInputConsole.SINGLE_CHOICE);
        methodBox.addItem(GetUserInputConsole.MULTIPLE_CHOICE);
        int row = 0;
        row = AGetPasswordConsole.addRow(displaySpace, row, "Designer.Customizer.title", titleField);
        row = AGetPasswordConsole.addRow(displaySpace, row, "Designer.Customizer.prompt", promptField);
        row = AGetPasswordConsole.addRow(displaySpace, row, "Designer.Customizer.AGetUserInput.inputMethod", methodBox);
        row = AGetPasswordConsole.addRow(displaySpace, row, "Designer.Customizer.AGetUserInputConsole.resultsVariable", variableField);
        displaySpace.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.entries")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        displaySpace.addComponent(entriesArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        displaySpace.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.entriesHint")), 1, row, 0, 0, 2, new Insets(-1, 5, 10, 10), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(displaySpace);
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);
        variableField.addFieldListener(this);
        entriesArea.addFieldListener(this);
        methodBox.addActionListener(this);
    }

    /** The entries as the area shows them, one a line (see the class comment). */
    static String entriesText(Object[] entries) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < entries.length; i++) {
            EntryAtom entry = (EntryAtom) entries[i];
            if (i > 0) {
                text.append('\n');
            }
            if (entry.getDefaultSelected()) {
                text.append('*');
            }
            text.append(entry.getKey());
            if (entry.getDefaultValue() != null && entry.getDefaultValue().length() > 0) {
                text.append('=').append(entry.getDefaultValue());
            }
        }
        return text.toString();
    }

    /** The entries of the lines typed; blank lines are skipped. */
    static Vector entriesOf(String text) {
        Vector entries = new Vector();
        String[] lines = text == null ? new String[0] : text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            boolean selected = line.startsWith("*");
            if (selected) {
                line = line.substring(1).trim();
            }
            if (line.length() == 0) {
                continue;
            }
            int equals = line.indexOf('=');
            String key = equals < 0 ? line : line.substring(0, equals).trim();
            String value = equals < 0 ? "" : line.substring(equals + 1).trim();
            entries.addElement(new EntryAtom(key, value, selected));
        }
        return entries;
    }

    public void refresh() {
        action = (GetUserInputConsole) customizedObject;
        loading = true;
        String title = action.getTitle();
        if (title == null || title.trim().length() == 0) {
            titleField.setText(InstallConsoleAction.noTitleSpecified);
            titleField.setForeground(ZeroGColors.getPlaceholderColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(ZeroGColors.getTextColor());
        }
        promptField.setText(action.getPrompt());
        methodBox.setSelectedItem(action.getInputMethod());
        variableField.setText(action.getVariableName());
        entriesArea.setText(entriesText(action.getEntryAtoms().toArray()));
        loading = false;
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            setProperty(action, "title", null, titleField.getText());
            titleField.setForeground(ZeroGColors.getTextColor());
            notifyChanged();
        } else if (source == promptField) {
            setProperty(action, "prompt", null, promptField.getText());
        } else if (source == variableField) {
            setProperty(action, "variableName", null, variableField.getText());
        } else if (source == entriesArea) {
            setProperty(action, "entryAtoms", null, entriesOf(entriesArea.getEnteredText()));
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (!loading && event.getSource() == methodBox && methodBox.getSelectedItem() != null) {
            setProperty(action, "inputMethod", null, methodBox.getSelectedItem());
        }
    }
}
