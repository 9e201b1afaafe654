package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetPasswordConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.awt.Component;
import java.awt.Insets;

import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGResources;

/**
 * The editor of the console password step (GetPasswordConsole): its title, instructions and
 * prompt, whether a blank password is accepted, whether the password must be one of the author's
 * (typed here, comma separated, and kept only as their digests), and the variables that receive
 * the password and the number of the matching one (see PasswordStepFields).
 */
public class AGetPasswordConsole extends ActionDashboard {
    private PasswordStepFields fields;

    public AGetPasswordConsole() {
        super(GetPasswordConsole.visualName);
        setFont(ZeroGFonts.defaultFont);
        fields = new PasswordStepFields(this, "displayTitle");
        fields.layOutRest(displaySpace, fields.layOutTop(displaySpace, 0));
    }

    /** Adds a labelled field as one row of the panel; returns the next row. */
    static int addRow(unnamed.GridBagPanel panel, int row, String labelKey, Component field) {
        panel.addComponent(new ZeroGLabel(ZeroGResources.getString(labelKey)), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
        panel.addComponent(field, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        return row + 1;
    }

    public void refresh() {
        GetPasswordConsole action = (GetPasswordConsole) customizedObject;
        fields.load(action, action.getDisplayTitle(), InstallConsoleAction.noTitleSpecified, action.getAdditionalText(), action.getPrompt(), action.getAllowBlankInput(), action.getValidatePassword(), action.getPasswordsList(), action.getPasswordEntered(), action.getMatchingPasswordInd());
    }
}
