package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ZeroGLabel;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGValueChangeEvent;

/**
 * The editor of the console uninstall complete step (UninstallCompleteActionConsole): the console
 * message editor, with the message said instead when some files could not be removed.
 */
public class AUninstallCompleteActionConsole extends ADisplayMessageConsole {
    private ZeroGTextArea incompleteArea;

    public AUninstallCompleteActionConsole() {
        super(UninstallCompleteActionConsole.visualName);
    }

    /** The message rows, then the incomplete message below them (made here: this runs in the super constructor). */
    public int layoutComponents() {
        int row = super.layoutComponents() + 1;
        incompleteArea = new ZeroGTextArea("", 2, 40);
        contentPanel.add(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AUninstallCompleteActionConsole.incompleteMessage")), 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(incompleteArea, 0, row, 0, 1, GridBagConstraints.BOTH, new Insets(1, 10, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);
        return row;
    }

    public void addListeners() {
        super.addListeners();
        incompleteArea.addValueChangeListener(this);
    }

    public void refresh() {
        super.refresh();
        incompleteArea.setText(((UninstallCompleteActionConsole) customizedObject).getIncompleteMessage());
    }

    public void onValueChanged(ZeroGValueChangeEvent evt) {
        if (evt.getSource() == incompleteArea) {
            setPropertyValue(customizedObject, "incompleteMessage", null, incompleteArea.getTextValue());
        } else {
            super.onValueChanged(evt);
        }
    }

    public boolean isUninstall() {
        return true;
    }
}
