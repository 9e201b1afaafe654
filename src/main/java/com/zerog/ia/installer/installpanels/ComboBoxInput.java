/*
 * Offers dialog entries as a drop-down. It builds the box from labels, refills it while keeping
 * the position, picks defaults and reports one flag per entry.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Insets;
import java.util.Vector;

import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGComboBox;

public class ComboBoxInput extends InputComponent {
  private ZeroGComboBox comboBox;

  public ComboBoxInput(String[] labels) {
    super(labels);
  }

  public void setOptions(String[] labels) {
    this.comboBox = ZeroGComponentFactory.createComboBox();

    for(int i = 0; i < labels.length; ++i) {
      this.comboBox.addItem(labels[i]);
    }

    this.addGridComponent(this.comboBox, 0, 0, 0, 0, 2, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
  }

  public void setValues(String[] labels) {
    int selectedIndex = this.comboBox.getSelectedIndex();
    // An out-of-range old index resets to 0 so setSelectedIndex gets a valid position.
    if (selectedIndex >= labels.length) {
      selectedIndex = 0;
    }

    this.comboBox.removeAllItems();

    for(int i = 0; i < labels.length; ++i) {
      this.comboBox.addItem(labels[i]);
    }

    this.comboBox.setSelectedIndex(selectedIndex);
  }

  public void setEntries(EntryAtom[] atoms) {
    for(int i = 0; i < atoms.length; ++i) {
      if (atoms[i].getDefaultSelected()) {
        this.comboBox.setSelectedIndex(i);
        break;
      }
    }

  }

  public void collectEntries(Vector selections) {
    int selectedIndex = this.comboBox.getSelectedIndex();
    int itemCount = this.comboBox.getItemCount();

    // Adds exactly one flag per item, true only at the selected index. With 3 items and index 1,
    // it adds false, true, false.
    for(int i = 0; i < itemCount; ++i) {
      selections.addElement(new Boolean(i == selectedIndex));
    }

  }

  public void setLabels(String[] values) {
    for(int i = 0; i < this.comboBox.getItemCount(); ++i) {
      // Selects the first item listed in values and ignores any later matches.
      if (this.containsValue(values, this.comboBox.getItem(i))) {
        this.comboBox.setSelectedIndex(i);
        break;
      }
    }

  }

}
