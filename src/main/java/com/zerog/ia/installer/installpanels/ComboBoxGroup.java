/*
 * Presents one group of user-input choices as a single drop-down, registering every label with its
 * variable name through ChoiceGroup.registerChoice. It also lets the items be replaced later while
 * keeping the chosen position.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.util.Vector;

import unnamed.ZeroGPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGUiStyle;

public class ComboBoxGroup extends ChoiceGroup {
  private ZeroGComboBox comboBox;

  public ComboBoxGroup(Frame frame, GetUserInputPanel userInputPanel, GUIGroupData groupData) {
    super(frame, userInputPanel, groupData);
  }

  public Container createComponent(GUIGroupData groupData) {
    ZeroGPanel jp = ZeroGComponentFactory.createPanel();
    jp.setBackground(ZeroGColors.getPanelBackground());
    Vector components = groupData.getComponents();
    this.comboBox = ZeroGComponentFactory.createComboBox();

    int i;
    GUIComponentData componentData;
    for(i = 0; i < components.size(); ++i) {
      componentData = (GUIComponentData)components.elementAt(i);
      this.comboBox.addItem(componentData.getLabel());
      this.registerChoice(componentData.getVariableName(), this.comboBox, componentData.getLabel());
    }

    // Selects only the first entry marked initially selected. With none marked, the combo box
    // keeps its own default.
    for(i = 0; i < components.size(); ++i) {
      componentData = (GUIComponentData)components.elementAt(i);
      if (componentData.isInitiallySelected()) {
        this.comboBox.setSelectedIndex(i);
        break;
      }
    }

    // Under style id 2 the box is shifted 2 pixels to the right.
    int leftInset = ZeroGUiStyle.getStyleId() == 2 ? 2 : 0;
    jp.addWithConstraints(this.comboBox, 0, 0, 0, 1, 2, new Insets(0, leftInset, 0, 0), 17, 1.0D, 0.0D);
    return jp;
  }

  public void updateItems(GUIComponentData[] componentData) {
    int selectedIndex = this.comboBox.getSelectedIndex();
    // Keeps the old position when it still exists, else falls back to 0. Index 3 with 2 new items
    // becomes 0.
    if (selectedIndex >= componentData.length) {
      selectedIndex = 0;
    }

    this.comboBox.removeAllItems();

    for(int j = 0; j < componentData.length; ++j) {
      this.comboBox.addItem(componentData[j].getLabel());
      this.registerChoice(componentData[j].getVariableName(), this.comboBox, componentData[j].getLabel());
    }

    this.comboBox.setSelectedIndex(selectedIndex);
  }
}
