/*
 * Edits the uninstall type step with an instructions area, four text fields and two image path
 * fields, laid out down one grid. loadFromAction copies the step's values into the widgets, and
 * imagePath joins each image's folder and name into one path. onValueChanged writes a changed
 * widget back as a property, and setImage splits an image path into folder and name again. A text
 * field's index in textFields, its property in TEXT_PROPERTIES and its value in loadFromAction's
 * array must stay in the same order.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;
import unnamed.ZeroGValueChangeEvent;
import unnamed.ZeroGValueChangeListener;

/**
 * The editor of the uninstall type step (UninstallAllOrFeaturesAction): its instructions, and the
 * label, description and image of each of its two options (remove everything, or chosen
 * features). An image is typed as one path and kept as its folder and file name.
 */
public class AUninstallAllOrFeaturesAction extends InstallPanelActionDashboard implements ZeroGValueChangeListener {
    /** The text properties edited, in the order of their rows. */
    private static final String[] TEXT_PROPERTIES = {"allLabel", "allDescription", "someLabel", "someDescription"};
    private ZeroGTextArea instructionsArea;
    /**
     * Sized from TEXT_PROPERTIES, so the field at index i edits the property TEXT_PROPERTIES[i].
     */
    private ZeroGTextField[] textFields = new ZeroGTextField[TEXT_PROPERTIES.length];
    private ZeroGTextField allImageField;
    private ZeroGTextField someImageField;

    public AUninstallAllOrFeaturesAction() {
        super(UninstallAllOrFeaturesAction.visualName);
        setFont(ZeroGFonts.DEFAULT_FONT);
        int row = 0;
        // The instructions label has its own full-width row. The area below it takes the vertical
        // weight, so it grows with the panel.
        contentPanel.add(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AUninstallAllOrFeaturesAction.instructions")), 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        instructionsArea = new ZeroGTextArea("", 3, 40);
        contentPanel.add(instructionsArea, 0, row++, 0, 1, GridBagConstraints.BOTH, new Insets(1, 10, 0, 10), GridBagConstraints.WEST, 1.0, 1.0);
        instructionsArea.addValueChangeListener(this);
        // Each label key is the shared prefix plus the property name, for example
        // "Designer.Customizer.AUninstallAllOrFeaturesAction.allLabel".
        for (int i = 0; i < TEXT_PROPERTIES.length; i++) {
            textFields[i] = new ZeroGTextField(35);
            addRow("Designer.Customizer.AUninstallAllOrFeaturesAction." + TEXT_PROPERTIES[i], textFields[i], row++);
        }
        allImageField = new ZeroGTextField(35);
        addRow("Designer.Customizer.AUninstallAllOrFeaturesAction.allImage", allImageField, row++);
        someImageField = new ZeroGTextField(35);
        addRow("Designer.Customizer.AUninstallAllOrFeaturesAction.someImage", someImageField, row++);
        ZeroGPanelUtil.finishLayout(contentPanel);
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the same row, and registers the
     * field so its edits reach onValueChanged.
     */
    private void addRow(String labelKey, ZeroGTextField field, int row) {
        contentPanel.add(new ZeroGLabel(ZeroGResources.getString(labelKey)), 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(field, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        field.addValueChangeListener(this);
    }

    public void loadFromAction() {
        UninstallAllOrFeaturesAction step = (UninstallAllOrFeaturesAction) customizedObject;
        instructionsArea.setText(step.getInstructions());
        // Must follow the order of TEXT_PROPERTIES, because value i fills textFields[i].
        String[] values = {step.getAllLabel(), step.getAllDescription(), step.getSomeLabel(), step.getSomeDescription()};
        for (int i = 0; i < values.length; i++) {
            textFields[i].setText(values[i]);
        }
        allImageField.setText(imagePath(step.getAllImagePath(), step.getAllImageName()));
        someImageField.setText(imagePath(step.getSomeImagePath(), step.getSomeImageName()));
    }

    /** The folder and name as one path; the name alone without a folder, "" without a name. */
    private static String imagePath(String folder, String name) {
        // A missing name gives "" even when a folder is stored.
        if (name == null || name.length() == 0) {
            return "";
        }
        // Joins with '/'. For example, folder "images" and name "all.png" give "images/all.png",
        // and a null or empty folder gives just "all.png".
        return folder == null || folder.length() == 0 ? name : folder + "/" + name;
    }

    public void onValueChanged(ZeroGValueChangeEvent evt) {
        Object source = evt.getSource();
        if (source == instructionsArea) {
            setPropertyValue(customizedObject, "instructions", null, instructionsArea.getTextValue());
        } else if (source == allImageField) {
            setImage("allImage", allImageField.getText());
        } else if (source == someImageField) {
            setImage("someImage", someImageField.getText());
        } else {
            // Any other source is matched against textFields, and only the field at the matching
            // index stores its property.
            for (int i = 0; i < textFields.length; i++) {
                if (source == textFields[i]) {
                    setPropertyValue(customizedObject, TEXT_PROPERTIES[i], null, textFields[i].getText());
                }
            }
        }
    }

    /** Keeps a typed image path as its folder (imagePath) and file name (imageName). */
    private void setImage(String prefix, String path) {
        // Worked example: " img\a.png " is trimmed and its backslash turned into '/', giving
        // "img/a.png". slash is 3, so "allImagePath" gets "img" and "allImageName" gets "a.png".
        // Forward slashes are kept, so imagePath rebuilds the same text.
        String text = path.trim().replace('\\', '/');
        int slash = text.lastIndexOf('/');
        // With no slash, slash is -1: the folder is stored as "" and substring(0) keeps the whole
        // text as the name. An empty path stores "" for both, and "img/" stores the name "".
        setPropertyValue(customizedObject, prefix + "Path", null, slash < 0 ? "" : text.substring(0, slash));
        setPropertyValue(customizedObject, prefix + "Name", null, text.substring(slash + 1));
    }
}
