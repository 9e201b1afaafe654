package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import unnamed.ComponentFactory;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.StyledComponent;
import unnamed.SystemInfo;
import unnamed.TextLabel;
import unnamed.UiSettings;

/**
 * A class that contains the components and layout logic for text field input.
 */

public class TextFieldInput extends InputComponent {

    /**
     * An array of the Labels contained within this component.
     */
    private TextLabel[] labels;

    /**
     * An array of the text fields contained within this component.
     */
    private InputField[] inputFields;

    /**
     * We don't do anything different with our constructor. We just call the super
     * constructor.
     */

    public TextFieldInput(String[] desc) {
        super(desc);
    }

    /**
     * This method lays out a label and a text field on the panel for each
     * of the Strings passed in.
     */

    public void setOptions(String[] desc) {
        // An empty array still gets one row with a blank label, so the label and field arrays are
        // never empty after this call.
        if (desc.length == 0)
            desc = new String[]{""};

        int topInset = 0;
        int labelTopInset = 0;
        // UI mode 2 moves each label down 2 pixels and puts a 10-pixel gap left of each field
        // (topInset is passed as the field's left inset).
        if (UiSettings.getUiMode() == 2) {
            topInset = 10;
            labelTopInset = 2;
        }
        Vector labelsVector = new Vector(desc.length);
        Vector fieldsVector = new Vector(desc.length);
        StyledComponent currLabel = null;
        InputField currField = null;
        for (int i = 0; i < desc.length; i++) {
            currLabel = ComponentFactory.createLabel(desc[i]);
            currField = ComponentFactory.createTextField();
            if (!SystemInfo.usesNativeFonts)
                currLabel.setFont(Fonts.labelFont);
            labelsVector.addElement(currLabel);
            fieldsVector.addElement(currField);
            // Only the last row gets vertical weight 1.0, so extra height collects below it and
            // the rows stay packed at the top.
            this.addConstrained((Component) currLabel,
                0,
                i,
                1,
                1,
                0,
                new Insets(labelTopInset, 0, 5, 0),
                GridBagConstraints.NORTHWEST,
                0.0,
                ((i == desc.length - 1) ? 1.0 : 0.0));
            // A width of 0 is the value of GridBagConstraints.REMAINDER, so the field fills the
            // rest of the row and takes all horizontal weight.
            this.addConstrained((Component) currField,
                1,
                i,
                0,
                1,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, topInset, 5, 0),
                GridBagConstraints.NORTHWEST,
                1.0,
                ((i == desc.length - 1) ? 1.0 : 0.0));
        }

        // The arrays are rebuilt on every call, so index i always refers to the label and field of
        // row i.
        labels = new TextLabel[labelsVector.size()];
        labelsVector.copyInto(labels);
        inputFields = new InputField[fieldsVector.size()];
        fieldsVector.copyInto(inputFields);
    }

    /**
     * This method sets the text of the labels to the String array passed in.
     */

    public void setValues(String[] values) {
        // values must not be longer than the label array, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            labels[i].setText(values[i]);
        }
    }

    /**
     * This method takes the EntryAtom passed in and extracts
     * default values from it so that it will reflect those values.
     */

    public void setEntries(EntryAtom[] entries) {
        // entries must not be longer than the field array; entry i supplies the default for field
        // i.
        for (int i = 0; i < entries.length; i++) {
            inputFields[i].setText(entries[i].getDefaultValue());
        }
    }

    /**
     * This method simply reads the values of the text fields that this component
     * enscapsulates and adds them to the vector passed in.
     */

    public void collectEntries(Vector resultsVector) {
        // Appends one string per field in row order, after whatever resultsVector already holds.
        for (int i = 0; i < inputFields.length; i++) {
            resultsVector.addElement(inputFields[i].getText());
        }
    }

    /**
     * This method sets the text of the text fields to the Strings passed in.
     */

    public void setLabels(String[] newLabels) {
        // Stops at the shorter array, so extra strings are ignored and extra fields keep their
        // text.
        for (int i = 0; i < inputFields.length && i < newLabels.length; i++) {
            inputFields[i].setText(newLabels[i]);
        }
    }
}
