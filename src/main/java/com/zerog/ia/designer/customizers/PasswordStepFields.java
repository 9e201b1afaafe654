package com.zerog.ia.designer.customizers;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import unnamed.GridBagPanel;
import unnamed.PasswordDigest;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * The fields that the GUI and console password step editors (AGetPassword, AGetPasswordConsole)
 * share: title, instructions, prompt, whether a blank password is accepted, whether the password
 * must be one of the author's (typed comma separated, kept only as their digests) and the
 * variables that receive the password and the number of the matching one. Each editor names its
 * own title property; the GUI one lays out its echo character between the top and the rest.
 */
class PasswordStepFields implements ZeroGFieldListener, ActionListener {
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextArea additionalTextArea = new ZeroGTextArea("", 1, 20);
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGCheckBox allowBlankBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.allowBlankInput"));
    private ZeroGCheckBox validateBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.validatePassword"));
    private ZeroGTextField passwordsField = new ZeroGTextField();
    private ZeroGLabel passwordsCountLabel = new ZeroGLabel("");
    private ZeroGTextField passwordVariableField = new ZeroGTextField();
    private ZeroGTextField indexVariableField = new ZeroGTextField();
    private ActionDashboard editor;
    private String titleProperty;
    private Object action;

    PasswordStepFields(ActionDashboard editor, String titleProperty) {
        this.editor = editor;
        this.titleProperty = titleProperty;
        titleField.addFieldListener(this);
        additionalTextArea.addFieldListener(this);
        promptField.addFieldListener(this);
        passwordsField.addFieldListener(this);
        passwordVariableField.addFieldListener(this);
        indexVariableField.addFieldListener(this);
        allowBlankBox.addActionListener(this);
        validateBox.addActionListener(this);
    }

    /** Lays out the title, instructions and prompt from the row given; returns the next row. */
    int layOutTop(GridBagPanel panel, int row) {
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.title", titleField);
        panel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.instructions")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        panel.addComponent(additionalTextArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        return AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.prompt", promptField);
    }

    /** Lays out the rest of the fields from the row given and finishes the panel. */
    void layOutRest(GridBagPanel panel, int row) {
        panel.addComponent(allowBlankBox, 1, row++, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        panel.addComponent(validateBox, 1, row++, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.AGetPassword.passwords", passwordsField);
        panel.addComponent(passwordsCountLabel, 1, row++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.AGetPassword.passwordVariable", passwordVariableField);
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.AGetPassword.indexVariable", indexVariableField);
        panel.addComponent(new ZeroGFiller(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(panel);
    }

    /** The digests of the comma separated passwords typed (blanks skipped). */
    private static Vector digestsOf(String typed) {
        Vector digests = new Vector();
        String[] passwords = typed == null ? new String[0] : typed.split(",");
        for (int i = 0; i < passwords.length; i++) {
            if (passwords[i].trim().length() > 0) {
                digests.addElement(new PasswordDigest(passwords[i].trim()).getDigestText());
            }
        }
        return digests;
    }

    /** "n passwords set": the passwords themselves are not kept, only their digests. */
    private static String passwordsCount(Vector digests) {
        return ZeroGResources.getString("Designer.Customizer.AGetPassword.passwordsSet").replaceAll("#COUNT#", String.valueOf(digests == null ? 0 : digests.size()));
    }

    /** Shows the piece's values; the title's placeholder is shown when the title is blank. */
    void load(Object action, String title, String placeholder, String additionalText, String prompt, boolean allowBlank, boolean validate, Vector passwords, String passwordVariable, String indexVariable) {
        this.action = action;
        ActionDashboard.showTitle(titleField, title, placeholder);
        additionalTextArea.setText(additionalText);
        promptField.setText(prompt);
        allowBlankBox.setSelected(allowBlank);
        validateBox.setSelected(validate);
        passwordsField.setText("");
        passwordsField.setEnabled(validate);
        passwordsCountLabel.setText(passwordsCount(passwords));
        passwordVariableField.setText(passwordVariable);
        indexVariableField.setText(indexVariable);
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            editor.storeTitle(action, titleProperty, titleField);
        } else if (source == additionalTextArea) {
            editor.setProperty(action, "additionalText", null, additionalTextArea.getEnteredText());
        } else if (source == promptField) {
            editor.setProperty(action, "prompt", null, promptField.getText());
        } else if (source == passwordsField) {
            Vector digests = digestsOf(passwordsField.getText());
            if (digests.size() > 0) {
                editor.setProperty(action, "passwordsList", null, digests);
                passwordsCountLabel.setText(passwordsCount(digests));
            }
        } else if (source == passwordVariableField) {
            editor.setProperty(action, "passwordEntered", null, passwordVariableField.getText());
        } else if (source == indexVariableField) {
            editor.setProperty(action, "matchingPasswordInd", null, indexVariableField.getText());
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == allowBlankBox) {
            editor.setProperty(action, "allowBlankInput", null, Boolean.valueOf(allowBlankBox.isSelected()));
        } else if (event.getSource() == validateBox) {
            editor.setProperty(action, "validatePassword", null, Boolean.valueOf(validateBox.isSelected()));
            passwordsField.setEnabled(validateBox.isSelected());
        }
    }
}
