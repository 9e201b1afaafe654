package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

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
 * The editor of the GUI password panel (GetPassword): what the console editor edits (see
 * AGetPasswordConsole), under the panel's step title, and the echo character that the field shows
 * in place of what is typed. The panel dashboard adds the image, label and help tabs.
 */
public class AGetPassword extends InstallPanelActionDashboard implements ZeroGFieldListener, ActionListener {
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextArea additionalTextArea = new ZeroGTextArea("", 1, 20);
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGCheckBox useEchoBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.useEchoCharacter"));
    private ZeroGTextField echoField = new ZeroGTextField(2);
    /** Says why the echo field's text is refused; the echo character keeps its last good value. */
    private ZeroGLabel echoRefusedLabel = new ZeroGLabel("");
    private ZeroGCheckBox allowBlankBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.allowBlankInput"));
    private ZeroGCheckBox validateBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.validatePassword"));
    private ZeroGTextField passwordsField = new ZeroGTextField();
    private ZeroGLabel passwordsCountLabel = new ZeroGLabel("");
    private ZeroGTextField passwordVariableField = new ZeroGTextField();
    private ZeroGTextField indexVariableField = new ZeroGTextField();
    private GetPassword action;

    public AGetPassword() {
        super(GetPassword.visualName);
        setFont(ZeroGFonts.defaultFont);
        int row = 0;
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.title", titleField);
        contentPanel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.instructions")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        contentPanel.addComponent(additionalTextArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.prompt", promptField);
        contentPanel.addComponent(useEchoBox, 1, row, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(echoField, 2, row, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        echoRefusedLabel.setForeground(Color.red);
        contentPanel.addComponent(echoRefusedLabel, 3, row++, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        contentPanel.addComponent(allowBlankBox, 1, row++, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        contentPanel.addComponent(validateBox, 1, row++, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.AGetPassword.passwords", passwordsField);
        contentPanel.addComponent(passwordsCountLabel, 1, row++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.AGetPassword.passwordVariable", passwordVariableField);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.AGetPassword.indexVariable", indexVariableField);
        contentPanel.addComponent(new ZeroGFiller(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(contentPanel);
        titleField.addFieldListener(this);
        additionalTextArea.addFieldListener(this);
        promptField.addFieldListener(this);
        echoField.addFieldListener(this);
        passwordsField.addFieldListener(this);
        passwordVariableField.addFieldListener(this);
        indexVariableField.addFieldListener(this);
        useEchoBox.addActionListener(this);
        allowBlankBox.addActionListener(this);
        validateBox.addActionListener(this);
    }

    public void loadFromAction() {
        action = (GetPassword) customizedObject;
        String title = action.getStepTitle();
        if (title == null || title.trim().length() == 0) {
            titleField.setText(InstallPanelAction.noTitleSpecified);
            titleField.setForeground(ZeroGColors.getPlaceholderColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(ZeroGColors.getTextColor());
        }
        additionalTextArea.setText(action.getAdditionalText());
        promptField.setText(action.getPrompt());
        useEchoBox.setSelected(action.getUseEchoCharacter());
        echoField.setText(String.valueOf(action.getEchoCharacter()));
        echoField.setEnabled(action.getUseEchoCharacter());
        echoRefusedLabel.setText("");
        allowBlankBox.setSelected(action.getAllowBlankInput());
        validateBox.setSelected(action.getValidatePassword());
        passwordsField.setText("");
        passwordsField.setEnabled(action.getValidatePassword());
        passwordsCountLabel.setText(AGetPasswordConsole.passwordsCount(action.getPasswordsList()));
        passwordVariableField.setText(action.getPasswordEntered());
        indexVariableField.setText(action.getMatchingPasswordInd());
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            setProperty(action, "stepTitle", null, titleField.getText());
            titleField.setForeground(ZeroGColors.getTextColor());
            notifyChanged();
        } else if (source == additionalTextArea) {
            setProperty(action, "additionalText", null, additionalTextArea.getEnteredText());
        } else if (source == promptField) {
            setProperty(action, "prompt", null, promptField.getText());
        } else if (source == echoField) {
            // The field shows one character in place of each typed one: anything else is refused
            // (told at each change, so an empty field while the user retypes is only noted).
            String echo = echoField.getText();
            if (echo.length() == 1) {
                setProperty(action, "echoCharacter", null, new Character(echo.charAt(0)));
                echoRefusedLabel.setText("");
            } else {
                echoRefusedLabel.setText(ZeroGResources.getString("Designer.Customizer.AGetPassword.oneEchoCharacter"));
            }
        } else if (source == passwordsField) {
            Vector digests = AGetPasswordConsole.digestsOf(passwordsField.getText());
            if (digests.size() > 0) {
                setProperty(action, "passwordsList", null, digests);
                passwordsCountLabel.setText(AGetPasswordConsole.passwordsCount(digests));
            }
        } else if (source == passwordVariableField) {
            setProperty(action, "passwordEntered", null, passwordVariableField.getText());
        } else if (source == indexVariableField) {
            setProperty(action, "matchingPasswordInd", null, indexVariableField.getText());
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == useEchoBox) {
            setProperty(action, "useEchoCharacter", null, Boolean.valueOf(useEchoBox.isSelected()));
            echoField.setEnabled(useEchoBox.isSelected());
        } else if (event.getSource() == allowBlankBox) {
            setProperty(action, "allowBlankInput", null, Boolean.valueOf(allowBlankBox.isSelected()));
        } else if (event.getSource() == validateBox) {
            setProperty(action, "validatePassword", null, Boolean.valueOf(validateBox.isSelected()));
            passwordsField.setEnabled(validateBox.isSelected());
        }
    }
}
