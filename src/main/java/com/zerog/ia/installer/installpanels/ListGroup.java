/*
 * Shows a choice group as a multi-select list: createComponent fills it from the group's component
 * data and preselects the defaults. updateItems replaces the items and carries the selection over
 * by position. Each item is also registered as a field under its variable name and label through
 * addFieldWithTip.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import unnamed.FormPanel;
import unnamed.ThemeColors;
import unnamed.ComponentFactory;
import unnamed.ChoiceList;
import unnamed.UiSettings;

public class ListGroup extends ChoiceGroup {
	
	// Instance Variables ===================================================

	private ChoiceList choiceList;

	// Constructors =========================================================

	public ListGroup(Frame parentFrame, GetUserInputPanel guiPanel, GUIGroupData data) {
		super(parentFrame,guiPanel,data);
	}
	
	// Public Methods =======================================================

	public Container createComponent(GUIGroupData data) {
		FormPanel choicePanel = ComponentFactory.createPanel();

		choicePanel.setBackground(ThemeColors.getBackground());
		Vector components = data.getComponents();
		// Multiple mode lets several items be selected at once.
		choiceList = ComponentFactory.createList(4);
		choiceList.setMultipleMode(true);
		for (int i=0; i<components.size(); i++) {
			GUIComponentData componentData = (GUIComponentData) components.elementAt(i);
			choiceList.addItem(componentData.getLabel());
	        // Every item registers the same list as its field, keyed by its own variable name.
	        addFieldWithTip(componentData.getVariableName(), choiceList, componentData.getLabel());
		}
		
        // Collect the indices of the items that are selected by default
        Vector defaulted = new Vector(components.size());
        
        // Example: default flags false, true, true give the indices 1 and 2.
        for (int i=0; i<components.size(); i++) {
                if (   ((GUIComponentData)components.elementAt(i)).isSelectedByDefault()   ) {
                    defaulted.addElement(new Integer(i));
                }
        }
        
		int[] defaulted_index = new int[defaulted.size()];
		
		for (int j=0; j<defaulted_index.length; j++)
			defaulted_index[j]=((Integer)defaulted.elementAt(j)).intValue();
		
		choiceList.setSelectedIndices(defaulted_index);

		int indent = 0;
		// UI mode 2 indents the list by two pixels on the left.
		if (UiSettings.getUiMode() == 2) {
			indent = 2;
		}
		choicePanel.addComponent((Component)choiceList,0,0,0,1,GridBagConstraints.HORIZONTAL, new Insets(0,indent,0,0), GridBagConstraints.WEST,1.0,0);
		return (Container)choicePanel;
	}
	
	/**
	 * The selection is kept by index, not by label.
	 */
	public void updateItems(GUIComponentData[] data) {
        // Remember the current selection before the items are replaced
        int[] indexes = indicesOf(choiceList.getSelectedObjects());
		
        choiceList.removeAllItems();
        for (int i=0; i<data.length; i++) {
            choiceList.addItem(data[i].getLabel());
            addFieldWithTip(data[i].getVariableName(), choiceList, data[i].getLabel());
        }

        // The old indices are reapplied to the new items, so if item 1 was selected, whatever now
        // sits at position 1 is selected.
        choiceList.setSelectedIndices(indexes);
	}
	
	private int[] indicesOf(Object[] elements) {
		int[] indexes = new int[elements.length];
		
		for (int i=0; i<indexes.length;i++)
			indexes[i]=indexOf(elements[i]);
		
		return indexes;
	}
	
	private int indexOf(Object element) {
		Object[] objects = choiceList.getItems();
		for (int i=0; i<objects.length; i++) {
			// The first equal item wins, so duplicate labels map to the first one's index; a
			// selected object that is not in the list throws IllegalStateException.
			if (element.equals(objects[i]))
				return i;
		}
		throw new IllegalStateException("The item should have been found in list: "+element);
	}

}
