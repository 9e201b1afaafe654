/*
 * Shows a vertical set of mutually exclusive radio buttons, one per option string, and maps
 * between them and installer entries. setOptions creates the buttons; the other methods address
 * them by position, so setOptions must run first. collectEntries reports one Boolean per button in
 * order.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Component;
import java.awt.Insets;
import java.util.Vector;

import unnamed.ChoiceGroup;
import unnamed.ComponentFactory;
import unnamed.RadioButton;

public class RadioButtonInput extends InputComponent {
    private RadioButton[] radioButtons;

    public RadioButtonInput(String[] options) {
        super(options);
    }

    public void setOptions(String[] options) {
        Vector buttonsList = new Vector();
        // Every button joins this one group, so at most one of them stays selected.
        ChoiceGroup radioButtonsGroup = ComponentFactory.createChoiceGroup();

        for (int i = 0; i < options.length; i++) {
            RadioButton radioButton = ComponentFactory.createRadioButton(options[i]);
            radioButton.setSelected(false);
            radioButtonsGroup.addButton(radioButton);
            buttonsList.addElement(radioButton);
            // Buttons go in rows 0, 1, 2 and so on. Only the last gets a vertical weight of 1.0,
            // so it takes any extra height: with 3 options, only row 2 is weighted.
            addToLayout((Component) radioButton, 0, i, 0, 1, 0, new Insets(0, 0, 0, 0), 18, 1.0D,
                    i == options.length - 1 ? 1.0D : 0.0D);
        }

        radioButtons = new RadioButton[buttonsList.size()];
        buttonsList.copyInto(radioButtons);
    }

    /**
     * Label i goes to button i, so values must not be longer than the button array.
     */
    public void setValues(String[] values) {
        for (int i = 0; i < values.length; i++) {
            radioButtons[i].setLabel(values[i]);
        }
    }

    /**
     * Buttons are set in order until the first default-selected entry, and buttons after it are
     * left as they were. Entries must not outnumber buttons.
     */
    public void setEntries(EntryAtom[] entries) {
        for (int i = 0; i < entries.length; i++) {
            EntryAtom entry = entries[i];
            radioButtons[i].setSelected(entry.getDefaultSelected());

            if (entry.getDefaultSelected()) {
                break;
            }
        }
    }

    public void collectEntries(Vector answers) {
        for (int i = 0; i < radioButtons.length; i++) {
            answers.addElement(new Boolean(radioButtons[i].isSelected()));
        }
    }

    /**
     * Works like setEntries but matches each button's label against selLabels, stopping at the
     * first match.
     */
    public void setLabels(String[] selLabels) {
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton button = radioButtons[i];
            boolean selected = containsValue(selLabels, button.getLabel());
            button.setSelected(selected);

            if (selected) {
                break;
            }
        }
    }
}
