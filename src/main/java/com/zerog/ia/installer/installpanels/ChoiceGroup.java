package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ZeroGComponent;

/**
 * A group whose inputs are the items of one widget (a combo box, a list): the subclass makes the
 * widget in createComponent and relabels its items in updateItems. Each item is registered under
 * its variable with the widget and its label, so the panel sets the variable to "1" when that
 * item is chosen and to "0" otherwise.
 */
public abstract class ChoiceGroup extends GUIGroupContainer {

    public ChoiceGroup(Frame frame, GetUserInputPanel panel, GUIGroupData groupData) {
        super(frame, panel, groupData);
    }

    public void buildGroup(Frame frame, GUIGroupData groupData, int row) {
        addConstrained(createComponent(groupData), 0, row, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    }

    public void addComponents(GUIComponentData[] components) {
        updateItems(components);
    }

    /** Registers an item: its variable, the widget it is in and the label that means chosen. */
    public void registerChoice(String variableName, ZeroGComponent widget, String label) {
        addFieldWithTip(variableName, widget, label);
    }

    public abstract Container createComponent(GUIGroupData groupData);

    public abstract void updateItems(GUIComponentData[] components);
}
