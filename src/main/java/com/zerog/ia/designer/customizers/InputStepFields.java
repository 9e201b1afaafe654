/*
 * Lays out the input step fields on a panel an editor supplies, and writes each edit back to the
 * piece through that editor's setProperty or storeTitle. The constructor fills the method list,
 * adds the rows, and only then registers listeners. load must run before any edit is stored,
 * because the handlers write to the action it keeps. Text edits arrive through handleFieldEvent
 * and method changes through actionPerformed; the loading flag makes actionPerformed ignore
 * changes made while load fills the fields. Entries pass through AGetUserInputConsole's
 * entriesText and entriesOf, and are stored as an EntryAtom array or a Vector, as entriesArray
 * says.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import unnamed.GridBagPanel;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * The fields that the GUI and console input step editors (ACreateDialog, AGetUserInputConsole)
 * share: title, prompt, input method, results variable and entries, one a line as
 * AGetUserInputConsole reads them. Each editor names its own title and variable properties and
 * says whether its piece keeps the entries as an array.
 */
class InputStepFields implements ZeroGFieldListener, ActionListener {
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGComboBox methodBox = new ZeroGComboBox();
    private ZeroGTextField variableField = new ZeroGTextField();
    private ZeroGTextArea entriesArea = new ZeroGTextArea("", 4, 20);
    /**
     * The editor that owns the panel. Every stored change goes through it.
     */
    private ActionDashboard editor;
    /**
     * The title and variable property names are given by each editor, so both editors can share
     * these handlers.
     */
    private String titleProperty;
    private String variableProperty;
    /**
     * True when the piece keeps its entries as an EntryAtom array, false when it keeps the Vector
     * itself.
     */
    private boolean entriesArray;
    /**
     * Null until load. The handlers write to whatever piece load was last given.
     */
    private Object action;
    /**
     * True only while load fills the fields.
     */
    private boolean loading;

    InputStepFields(ActionDashboard editor, GridBagPanel panel, String[] methods, String titleProperty, String variableProperty, boolean entriesArray) {
        this.editor = editor;
        this.titleProperty = titleProperty;
        this.variableProperty = variableProperty;
        this.entriesArray = entriesArray;
        // The methods appear in the list in the order given.
        for (int i = 0; i < methods.length; i++) {
            methodBox.addItem(methods[i]);
        }
        int row = 0;
        // addRow returns the next free row, so each call continues directly below the previous
        // one.
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.title", titleField);
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.prompt", promptField);
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.AGetUserInput.inputMethod", methodBox);
        row = AGetPasswordConsole.addRow(panel, row, "Designer.Customizer.AGetUserInputConsole.resultsVariable", variableField);
        // Anchor 18, GridBagConstraints.NORTHWEST, keeps the label level with the top of the
        // taller entries area.
        panel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.entries")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        panel.addComponent(entriesArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        // The hint sits right under the entries, and its negative top inset pulls it up against
        // the area.
        panel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.entriesHint")), 1, row, 0, 0, 2, new Insets(-1, 5, 10, 10), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(panel);
        // Listeners are registered only after the layout is finished.
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);
        variableField.addFieldListener(this);
        entriesArea.addFieldListener(this);
        methodBox.addActionListener(this);
    }

    /** Shows the piece's values; the title's placeholder is shown when the title is blank. */
    void load(Object action, String title, String placeholder, String prompt, String method, String variable, Object[] entries) {
        this.action = action;
        // Setting the method below may report an action. The flag makes actionPerformed skip it,
        // so load does not write inputMethod back.
        loading = true;
        ActionDashboard.showTitle(titleField, title, placeholder);
        promptField.setText(prompt);
        methodBox.setSelectedItem(method);
        variableField.setText(variable);
        entriesArea.setText(AGetUserInputConsole.entriesText(entries));
        loading = false;
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            // storeTitle also switches the field from placeholder colour to text colour.
            editor.storeTitle(action, titleProperty, titleField);
        } else if (source == promptField) {
            editor.setProperty(action, "prompt", null, promptField.getText());
        } else if (source == variableField) {
            editor.setProperty(action, variableProperty, null, variableField.getText());
        } else if (source == entriesArea) {
            // The text is parsed one entry per line.
            Vector entries = AGetUserInputConsole.entriesOf(entriesArea.getEnteredText());
            if (entriesArray) {
                // The array is sized exactly to the Vector, as copyInto needs.
                EntryAtom[] atoms = new EntryAtom[entries.size()];
                entries.copyInto(atoms);
                editor.setProperty(action, "entryAtoms", null, atoms);
            } else {
                editor.setProperty(action, "entryAtoms", null, entries);
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        // A null selection is never stored.
        if (!loading && event.getSource() == methodBox && methodBox.getSelectedItem() != null) {
            editor.setProperty(action, "inputMethod", null, methodBox.getSelectedItem());
        }
    }
}
