package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetPasswordConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import unnamed.PasswordDigest;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * The editor of the console password step (GetPasswordConsole): its title, instructions and
 * prompt, whether a blank password is accepted, whether the password must be one of the author's
 * (typed here, comma separated, and kept only as their digests), and the variables that receive
 * the password and the number of the matching one.
 */
public class AGetPasswordConsole extends ActionDashboard implements ZeroGFieldListener, ActionListener {
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextArea additionalTextArea = new ZeroGTextArea("", 1, 20);
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGCheckBox allowBlankBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.allowBlankInput"));
    private ZeroGCheckBox validateBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.validatePassword"));
    private ZeroGTextField passwordsField = new ZeroGTextField();
    private ZeroGLabel passwordsCountLabel = new ZeroGLabel("");
    private ZeroGTextField passwordVariableField = new ZeroGTextField();
    private ZeroGTextField indexVariableField = new ZeroGTextField();
    private GetPasswordConsole action;

    public AGetPasswordConsole() {
        super(GetPasswordConsole.visualName);
        setFont(ZeroGFonts.defaultFont);
        int row = 0;
        row = addRow(displaySpace, row, "Designer.Customizer.title", titleField);
        displaySpace.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.instructions")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        displaySpace.addComponent(additionalTextArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        row = addRow(displaySpace, row, "Designer.Customizer.prompt", promptField);
        displaySpace.addComponent(allowBlankBox, 1, row++, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        displaySpace.addComponent(validateBox, 1, row++, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row = addRow(displaySpace, row, "Designer.Customizer.AGetPassword.passwords", passwordsField);
        displaySpace.addComponent(passwordsCountLabel, 1, row++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
        row = addRow(displaySpace, row, "Designer.Customizer.AGetPassword.passwordVariable", passwordVariableField);
        row = addRow(displaySpace, row, "Designer.Customizer.AGetPassword.indexVariable", indexVariableField);
        displaySpace.addComponent(new ZeroGFiller(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(displaySpace);
        titleField.addFieldListener(this);
        additionalTextArea.addFieldListener(this);
        promptField.addFieldListener(this);
        passwordsField.addFieldListener(this);
        passwordVariableField.addFieldListener(this);
        indexVariableField.addFieldListener(this);
        allowBlankBox.addActionListener(this);
        validateBox.addActionListener(this);
    }

    /** Adds a labelled field as one row of the panel; returns the next row. */
    static int addRow(unnamed.GridBagPanel panel, int row, String labelKey, Component field) {
        panel.addComponent(new ZeroGLabel(ZeroGResources.getString(labelKey)), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
        panel.addComponent(field, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        return row + 1;
    }

    /** The digests of the comma separated passwords typed (blanks skipped). */
    static Vector digestsOf(String typed) {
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
    static String passwordsCount(Vector digests) {
        return ZeroGResources.getString("Designer.Customizer.AGetPassword.passwordsSet").replaceAll("#COUNT#", String.valueOf(digests == null ? 0 : digests.size()));
    }

    public void refresh() {
        action = (GetPasswordConsole) customizedObject;
        String title = action.getDisplayTitle();
        if (title == null || title.trim().length() == 0) {
            titleField.setText(InstallConsoleAction.noTitleSpecified);
            titleField.setForeground(ZeroGColors.getPlaceholderColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(ZeroGColors.getTextColor());
        }
        additionalTextArea.setText(action.getAdditionalText());
        promptField.setText(action.getPrompt());
        allowBlankBox.setSelected(action.getAllowBlankInput());
        validateBox.setSelected(action.getValidatePassword());
        passwordsField.setText("");
        passwordsField.setEnabled(action.getValidatePassword());
        passwordsCountLabel.setText(passwordsCount(action.getPasswordsList()));
        passwordVariableField.setText(action.getPasswordEntered());
        indexVariableField.setText(action.getMatchingPasswordInd());
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            setProperty(action, "displayTitle", null, titleField.getText());
            titleField.setForeground(ZeroGColors.getTextColor());
            notifyChanged();
        } else if (source == additionalTextArea) {
            setProperty(action, "additionalText", null, additionalTextArea.getEnteredText());
        } else if (source == promptField) {
            setProperty(action, "prompt", null, promptField.getText());
        } else if (source == passwordsField) {
            Vector digests = digestsOf(passwordsField.getText());
            if (digests.size() > 0) {
                setProperty(action, "passwordsList", null, digests);
                passwordsCountLabel.setText(passwordsCount(digests));
            }
        } else if (source == passwordVariableField) {
            setProperty(action, "passwordEntered", null, passwordVariableField.getText());
        } else if (source == indexVariableField) {
            setProperty(action, "matchingPasswordInd", null, indexVariableField.getText());
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == allowBlankBox) {
            setProperty(action, "allowBlankInput", null, Boolean.valueOf(allowBlankBox.isSelected()));
        } else if (event.getSource() == validateBox) {
            setProperty(action, "validatePassword", null, Boolean.valueOf(validateBox.isSelected()));
            passwordsField.setEnabled(validateBox.isSelected());
        }
    }
}
