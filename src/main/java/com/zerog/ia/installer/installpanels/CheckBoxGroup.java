package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import unnamed.CheckBox;
import unnamed.ComponentFactory;
import unnamed.UiSettings;
import unnamed.Widget;
import unnamed.ZeroGComponent;

/**
 * A group of buttons, one per input, one under the other: check boxes here (RadioButtonGroup makes
 * radio buttons by overriding createButton). Each button is registered under its input's
 * variable, which the panel sets to "1" when the button is selected and "0" otherwise.
 */
public class CheckBoxGroup extends GUIGroupContainer {
    // no initializer: buildGroup fills it from the superclass constructor
    private Vector checkBoxes;

    public CheckBoxGroup(Frame frame, GetUserInputPanel panel, GUIGroupData groupData) {
        super(frame, panel, groupData);
    }

    public void buildGroup(Frame frame, GUIGroupData groupData, int row) {
        Vector components = groupData.getComponents();
        int indent = UiSettings.getUiMode() == 2 ? 2 : 0;
        for (int i = 0; i < components.size(); i++) {
            GUIComponentData data = (GUIComponentData) components.elementAt(i);
            Widget button = createButton(data);
            addConstrained((Component) button, 0, row + i, 0, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, indent, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
            addField(data.getVariableName(), (ZeroGComponent) button);
        }
    }

    /** Makes the check box of an input, selected when the input says so. */
    public Widget createButton(GUIComponentData data) {
        CheckBox box = ComponentFactory.createCheckBox(data.getLabel());
        box.setSelected(data.isDefaultSelected());
        if (checkBoxes == null) {
            checkBoxes = new Vector();
        }
        checkBoxes.addElement(box);
        return box;
    }

    public void addComponents(GUIComponentData[] components) {
        updateLabels(components);
    }

    /** Relabels the buttons in the order they were made. */
    public void updateLabels(GUIComponentData[] components) {
        for (int i = 0; checkBoxes != null && i < checkBoxes.size(); i++) {
            ((CheckBox) checkBoxes.elementAt(i)).setText(components[i].getLabel());
        }
    }
}
