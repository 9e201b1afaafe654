/*
 * Dashboard panel that edits the text a PrintToConsole action prints, using a label above a text
 * area. refreshDisplay loads the action's string into the area, and textChanged writes each edit
 * back and marks the action modified.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.PrintToConsole;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.Colors;
import unnamed.ComponentDecorator;
import unnamed.Fonts;
import unnamed.Localizer;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextEditArea;
import unnamed.TextLabel;

/**
 * This is the class used for writing and maintaining the PrintToConsole
 * dashboard panel.
 *
 */
public class APrintToConsole extends ActionDashboard implements TextChangeListener {

    private TextLabel textLabel;
    private TextEditArea textArea;
    /**
     * Filled from installAction by refreshDisplay, or by the first text change if that comes
     * first.
     */
    private PrintToConsole printAction;
    private PropertyChangeSupport propertyChangeSupport = null;


    public APrintToConsole() {
        super(PrintToConsole.visualName);
        setFont(Fonts.defaultFont);

        createComponents();
        layoutComponents();
        addListeners();
        ComponentDecorator.decorate(super.contentPanel);
    }

    private void createComponents() {

        textLabel = new TextLabel(Localizer.getString("Designer.Customizer.APrintToConsole.enterTextToPrint"), 2);
        textArea = new TextEditArea("", 2, 40);

    }

    private void layoutComponents() {

        int row = 0;
        int inset = 5;

        //Add textlabel
        super.contentPanel.addComponent(textLabel, 0, row, 1, 1, 2, new Insets(inset, inset * 2, 0, inset * 2), 17, 1.0, 0.0);

        //Add text area
        super.contentPanel.addComponent(textArea, 0, ++row, 0, 0, 1, new Insets(0, inset * 2, inset * 2, inset * 2), 17, 1.0, 1.0);
    }

    private void addListeners() {
        textArea.addTextChangeListener(this);
    }

    /**
     * The UI's refreshDisplay method.
     */
    public void refreshDisplay() {

        printAction = (PrintToConsole) installAction;
        String theString = printAction.getTheString();
        // A null or blank string shows noTextSpecifiedMessage in the inactive color inside the
        // editable area itself, so typing replaces the placeholder.
        if ((theString == null) || ((theString != null) && theString.trim().equals(""))) {
            textArea.setText(PrintToConsole.noTextSpecifiedMessage);
            textArea.setForeground(Colors.getInactiveTextColor());
        } else {
            textArea.setText(theString);
            textArea.setForeground(Colors.getTextColor());
        }
    }

    // The only thing in the model that can change is the string that is printed.
    public void textChanged(TextChangeEvent event) {
        Component source = (Component) event.getSource();
        if (printAction == null) {
            printAction = (PrintToConsole) installAction;
        }

        if (source == textArea) {

            // Every edit is written straight to the model, and the color is reset because the area
            // may have been showing the inactive placeholder.
            setActionProperty((PrintToConsole) installAction, "theString", null, textArea.getCurrentText());
            textArea.setForeground(Colors.getTextColor());
            markModified();
        }
    }

    /**
     * Listeners are forwarded only when propertyChangeSupport is non-null; it starts as null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(l);
        }
    }

    /**
     * Property change events are accepted and ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {

    }
}
