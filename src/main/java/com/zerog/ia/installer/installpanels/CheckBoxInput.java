package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Component;
import java.awt.Insets;
import java.util.Vector;

import unnamed.CheckBox;
import unnamed.ComponentFactory;

/**
 * One check box per option, each on or off by itself. Answers are reported per box, in option
 * order.
 */
public class CheckBoxInput extends InputComponent {
    private CheckBox[] checkBoxes;

    public CheckBoxInput(String[] options) {
        super(options);
    }

    public void setOptions(String[] options) {
        checkBoxes = new CheckBox[options.length];
        for (int i = 0; i < options.length; i++) {
            checkBoxes[i] = ComponentFactory.createCheckBox(options[i]);
            // Only the last box gets vertical weight, so extra height collects below the boxes.
            addToLayout((Component) checkBoxes[i], 0, i, 0, 1, 0, new Insets(0, 0, 0, 0), 18, 1.0D,
                    i == options.length - 1 ? 1.0D : 0.0D);
        }
    }

    /** Relabels by position; boxes beyond values keep their labels. */
    public void setValues(String[] values) {
        for (int i = 0; i < values.length; i++) {
            checkBoxes[i].setLabel(values[i]);
        }
    }

    /** Entry i checks or clears box i. */
    public void setEntries(EntryAtom[] entries) {
        for (int i = 0; i < entries.length; i++) {
            checkBoxes[i].setSelected(entries[i].getDefaultSelected());
        }
    }

    public void collectEntries(Vector answers) {
        for (int i = 0; i < checkBoxes.length; i++) {
            answers.addElement(new Boolean(checkBoxes[i].isSelected()));
        }
    }

    /** Checks every box whose label is among the labels and clears the others. */
    public void setLabels(String[] selLabels) {
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setSelected(containsValue(selLabels, checkBoxes[i].getLabel()));
        }
    }
}
