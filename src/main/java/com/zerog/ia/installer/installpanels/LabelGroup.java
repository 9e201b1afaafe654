package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.InstallerFonts;
import unnamed.ComponentFactory;
import unnamed.TextDisplay;
import unnamed.TextLabel;
import unnamed.UiSettings;

public class LabelGroup extends GUIGroupContainer {

	// Instance Variables ===================================================

	private Component labelComponent;

	// Constructors =========================================================

	/**
	 * @param parentFrame
	 * @param guiPanel
	 * @param data
	 */
	public LabelGroup(Frame parentFrame, GetUserInputPanel guiPanel, GUIGroupData data) {
		super ( parentFrame, guiPanel, data );
	}

	// Public Methods =======================================================

	public void buildGroup(Frame parentFrame, GUIGroupData guiGroupData, int yPos) {
	    // The group holds a single component whose label is shown as text.
	    GUIComponentData componentData =
	            (GUIComponentData) guiGroupData.getComponents().elementAt(0);
	    // With no caption nothing is built and labelComponent stays null. addComponents then
	    // returns early.
	    if (this.hasCaption(componentData.getLabel())) {
	        // The component type selects which kind of label is created.
	        if (guiGroupData.getComponentType() == 1) {
	            labelComponent = (Component) ComponentFactory.createLabel(componentData.getLabel());
	        } else {
	            labelComponent = new TextLabel(componentData.getLabel());
	        }
	        labelComponent.setFont(InstallerFonts.LABEL);
	        int indent = 0;
	        // UI mode 2 adds a 2-pixel left inset.
	        if (UiSettings.getUiMode() == 2) {
	            indent = 2;
	        }	    
	        this.addComponent(labelComponent, 0, yPos, 0, 1, GridBagConstraints.HORIZONTAL,
	                new Insets(0, indent, 0, 0), GridBagConstraints.WEST, 1.0, 0);
	    }
	}

	/**
	 * Only the first element is read, so the array must not be empty when a label exists.
	 */
	public void addComponents(GUIComponentData[] guiComponentDataArray) {
		if (labelComponent == null) {
		    return;
		}
		if (labelComponent instanceof TextLabel) {
			((TextLabel)labelComponent).setLabelText(guiComponentDataArray[0].getLabel());
		} else {
			((TextDisplay)labelComponent).setText(guiComponentDataArray[0].getLabel());
		}
	}

}
