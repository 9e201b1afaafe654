package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ZeroGCheckBox;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextField;

/**
 * The editor of the GUI password panel (GetPassword): what the console editor edits (see
 * AGetPasswordConsole), under the panel's step title, and the echo character that the field shows
 * in place of what is typed. The panel dashboard adds the image, label and help tabs.
 */
public class AGetPassword extends InstallPanelActionDashboard implements ZeroGFieldListener, ActionListener {
    private ZeroGCheckBox useEchoBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AGetPassword.useEchoCharacter"));
    private ZeroGTextField echoField = new ZeroGTextField(2);
    /** Says why the echo field's text is refused; the echo character keeps its last good value. */
    private ZeroGLabel echoRefusedLabel = new ZeroGLabel("");
    private PasswordStepFields fields;
    private GetPassword action;

    public AGetPassword() {
        super(GetPassword.visualName);
        setFont(ZeroGFonts.defaultFont);
        fields = new PasswordStepFields(this, "stepTitle");
        int row = fields.layOutTop(contentPanel, 0);
        contentPanel.addComponent(useEchoBox, 1, row, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(echoField, 2, row, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        echoRefusedLabel.setForeground(Color.red);
        contentPanel.addComponent(echoRefusedLabel, 3, row++, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        fields.layOutRest(contentPanel, row);
        echoField.addFieldListener(this);
        useEchoBox.addActionListener(this);
    }

    public void loadFromAction() {
        action = (GetPassword) customizedObject;
        fields.load(action, action.getStepTitle(), InstallPanelAction.noTitleSpecified, action.getAdditionalText(), action.getPrompt(), action.getAllowBlankInput(), action.getValidatePassword(), action.getPasswordsList(), action.getPasswordEntered(), action.getMatchingPasswordInd());
        useEchoBox.setSelected(action.getUseEchoCharacter());
        echoField.setText(String.valueOf(action.getEchoCharacter()));
        echoField.setEnabled(action.getUseEchoCharacter());
        echoRefusedLabel.setText("");
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        if (event.getSource() == echoField) {
            // The field shows one character in place of each typed one: anything else is refused
            // (told at each change, so an empty field while the user retypes is only noted).
            String echo = echoField.getText();
            if (echo.length() == 1) {
                setProperty(action, "echoCharacter", null, new Character(echo.charAt(0)));
                echoRefusedLabel.setText("");
            } else {
                echoRefusedLabel.setText(ZeroGResources.getString("Designer.Customizer.AGetPassword.oneEchoCharacter"));
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == useEchoBox) {
            setProperty(action, "useEchoCharacter", null, Boolean.valueOf(useEchoBox.isSelected()));
            echoField.setEnabled(useEchoBox.isSelected());
        }
    }
}
