/*
 * Provides the designer panel that edits a JumpLabel action's label and comment. The constructor
 * builds a caption with a text field and a caption with a text area, and makes this panel their
 * text-change listener. It then lays them out in three rows and styles the panel. refreshFields
 * copies the piece in editedPiece into the two inputs, showing placeholder text in the inactive
 * color when a value is blank. textChanged writes each user edit back through setPropertyValue
 * into whatever piece editedPiece holds at that moment.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.JumpLabel;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.Localizer;
import unnamed.PanelStyler;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class AJumpLabel extends ActionDashboard
        implements TextChangeListener {

    /**
     * Cast of editedPiece made by refreshFields; it stays null until the first refresh, and
     * textChanged writes through editedPiece instead of this field.
     */
    private JumpLabel jumpLabel;
    private DesignerLabel labelCaption;
    private DesignerLabel commentCaption;
    private DesignerTextField labelField;
    private DesignerTextArea commentArea;
    public PropertyChangeSupport propertyChangeSupport = null;

    public AJumpLabel() {
        super(Localizer.getString("Designer.Customizer.AJumpLabel.jumpLabel"));

        createComponents();
        // Listeners are bound before any text is set. Text the program sets fires no text
        // change, so text written by refreshFields does not reach textChanged.
        bindListeners();
        layoutComponents();
        PanelStyler.apply(super.layoutPanel);
    }

    private void createComponents() {
        this.setFont(DesignerFonts.defaultFont);
        labelField = new DesignerTextField();
        labelCaption = new DesignerLabel(Localizer.getString("Designer.Customizer.label"));
        commentArea = new DesignerTextArea();
        commentCaption = new DesignerLabel(Localizer.getString("Designer.Customizer.AJumpLabel.enterDescriptiveComment"));
    }

    private void bindListeners() {
        labelField.addTextChangeListener(this);
        commentArea.addTextChangeListener(this);
    }

    private void layoutComponents() {
        // Row index: the label caption and field share row 0, the comment caption takes row 1 and
        // the comment area row 2.
        int n = 0;
        super.layoutPanel.addComponent(labelCaption, 0, n, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(labelField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.layoutPanel.addComponent(commentCaption, 0, n, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.layoutPanel.addComponent(commentArea, 0, n, 0, 0, 1, new Insets(0, 10, 10, 10), 17, 1.0, 1.0);
    }

    /**
     * Null or blank values show JumpLabel's placeholder text in the inactive color. Text set here
     * is not written back into the piece.
     */
    public void refreshFields() {
        // The cast throws ClassCastException if editedPiece is not a JumpLabel; a null editedPiece
        // passes the cast and leaves both inputs as they were.
        jumpLabel = (JumpLabel) editedPiece;
        if (jumpLabel != null) {
            String value = jumpLabel.getLabel();
            // trim makes whitespace-only values count as blank, so a label of "  " shows the
            // placeholder, not two spaces.
            if (value == null || value.trim().equals("")) {
                labelField.setText(JumpLabel.emptyLabel);
                labelField.setForeground(DesignerColors.getInactiveTextColor());
            } else {
                labelField.setText(value);
                labelField.setForeground(DesignerColors.getTextColor());
            }

            // The comment is tested on its own, so a set label with a blank comment shows real
            // text above a placeholder.
            value = jumpLabel.getComment();
            if (value == null || value.trim().equals("")) {
                commentArea.setText(JumpLabel.emptyComment);
                commentArea.setForeground(DesignerColors.getInactiveTextColor());
            } else {
                commentArea.setText(value);
                commentArea.setForeground(DesignerColors.getTextColor());
            }
        }
    }

    /**
     * Every text change the user makes writes the field straight into the piece and switches to the normal text
     * color. Only label edits call markModified; comment edits do not.
     */
    public void textChanged(TextChangeEvent event) {
        Object source = event.getSource();
        // Inputs are matched by identity; events from any other source are ignored.
        if (source == labelField) {
            this.setPropertyValue(editedPiece, "label", null, labelField.getText());
            labelField.setForeground(DesignerColors.getTextColor());
            this.markModified();
        } else if (source == commentArea) {
            // The text area is read with getContent, while the label field uses getText.
            this.setPropertyValue(editedPiece, "comment", null, commentArea.getContent());
            commentArea.setForeground(DesignerColors.getTextColor());
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

}
