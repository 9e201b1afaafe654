/*
 * Edits an InstallBundle's name, short name and description in a titled form panel. setObject
 * stores the bundle and loads its values through refreshFields. handleEvent sends each edit as a
 * PropertyChangeEvent to the bundle installer's PropertyChangeManager instead of writing it to the
 * bundle directly. A name edit also derives the short name, redisplays it and refreshes the
 * enclosing TBundles tree. While no bundle is set, the fields are read-only.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.InstallBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ComponentFixer;
import unnamed.CustomizerPanel;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.EditTextArea;
import unnamed.EditTextField;
import unnamed.Fonts;
import unnamed.LocalizedStrings;
import unnamed.PanelBorder;
import unnamed.PanelColors;
import unnamed.PanelHandle;
import unnamed.TextLabel;

public class Bundle extends CustomizerPanel implements Customizer, EditListener {

  /**
   * The bundle being edited. It is null until setObject is called, and it is the source of every
   * event this panel sends.
   */
  public InstallBundle bundle;
  private EditTextField nameField, shortNameField;
  private TextLabel nameLabel, shortNameLabel, descriptionLabel;
  private EditTextArea descriptionArea;

  public PanelHandle panelHandle;

  public Bundle() {
    super();
    setFont(Fonts.standard);
    setBackground(PanelColors.background);
    initComponents();
    ComponentFixer.apply(this);
  }

  public void initComponents() {
    setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Customizer.Bundle.productFeature") + " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.title));
    nameLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.name"));
    nameField = new EditTextField(20);
    shortNameLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.Bundle.shortName"));
    shortNameField = new EditTextField(10);
    descriptionLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.description"));
    descriptionArea = new EditTextArea("", 2, 20);
    // All three editors report to this panel, and handleEvent tells them apart by comparing the
    // event source.
    nameField.addEditListener(this);
    shortNameField.addEditListener(this);
    descriptionArea.addEditListener(this);

    int insetsDef = 10;
    int insetsDef2 = 5;

    addWithConstraints(nameLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, insetsDef, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(nameField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, insetsDef, 0, insetsDef), GridBagConstraints.CENTER, 1.0d, 0.0d);
    addWithConstraints(shortNameLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(insetsDef2, insetsDef, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(shortNameField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(insetsDef2, insetsDef, 0, insetsDef), GridBagConstraints.WEST, 0.0d, 0.0d);
    // Only the description row has a vertical weight, so it takes any extra height when the panel
    // grows.
    addWithConstraints(descriptionLabel, 0, 2, 1, 0, GridBagConstraints.NONE, new Insets(insetsDef, insetsDef, 0, 0), GridBagConstraints.NORTHWEST, 0.0d, 1.0d);
    addWithConstraints(descriptionArea, 1, 2, GridBagConstraints.REMAINDER, 0, GridBagConstraints.BOTH, new Insets(insetsDef, insetsDef, insetsDef, insetsDef), GridBagConstraints.CENTER, 1.0d, 1.0d);
  }

  /**
   * Caps the short name at seven characters once the name is longer than eight. A 10-character
   * name keeps its first 7 characters, while an 8-character name is kept whole. A null name leaves
   * the short name unchanged.
   */
  private void applyShortName(String suggestedShortName) {
    if (suggestedShortName != null) {
      if (suggestedShortName.length() > 8) {
        bundle.setShortName(suggestedShortName.substring(0, 7));
      }
      else {
        bundle.setShortName(suggestedShortName);
      }
    }
  }

  /**
   * Sends the change through the installer's PropertyChangeManager. With no bundle set, nothing is
   * sent and a message goes to standard error.
   */
  public void firePropertyChange(Object source, String property, Object oldValue, Object newValue) {
    if (bundle != null) {
      ((PropertyChangeManager) bundle.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(source, property, oldValue, newValue));
    } else {
      System.err.println("BillboardCust has no Billoard with which to get the installer!!");
    }
  }

  public void handleEvent(EditEvent e) {
    Component sourceComp = (Component) e.getSource();
    if (sourceComp == nameField) {
      firePropertyChange(bundle, "bundleName", null, nameField.getText());
      // The short name is derived from the bundle's visual name as read after the event has been
      // sent, and is then shown in its field.
      applyShortName(bundle.getVisualName());
      shortNameField.setText(bundle.getShortName());
      //Now, find the associated tree object and it's node
      Container parent = this.getParent();
      // Walks up the container chain to the nearest TBundles ancestor. If none is found, no tree
      // refresh happens.
      while (parent != null && !(parent instanceof TBundles)) {
        parent = parent.getParent();
      }
      if (parent != null){
        TBundles tComps = (TBundles)parent;
        tComps.refreshTree();
      }
    }
    else if (sourceComp == shortNameField) {
      firePropertyChange(bundle, "shortName", null, shortNameField.getText());
    }
    else if (sourceComp == descriptionArea) {
      firePropertyChange(bundle, "description", null, descriptionArea.getContentText());
    }
  }

  /**
   * Listeners are ignored, because changes leave this panel only through firePropertyChange.
   */
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
  }

  public void removePropertyChangeListener(PropertyChangeListener pcl) {
  }

  public void setObject(Object bean) {
    // A bean that is not an InstallBundle throws ClassCastException here. Null is accepted and
    // locks the fields.
    this.bundle = (InstallBundle) bean;
    refreshFields();
  }

  public void refreshFields() {
    // With no bundle the fields only become read-only, and their earlier text is left in place.
    if (bundle == null) {
      setFieldsEditable(false);
    }
    else {
      setFieldsEditable(true);
      nameField.setText(bundle.getVisualName());
      shortNameField.setText(bundle.getShortName());
      descriptionArea.setText(bundle.getDescription());
    }
  }

  public void setFieldsEditable(boolean state) {
    nameField.setEditable(state);
    shortNameField.setEditable(state);
    descriptionArea.setEditable(state);
  }

}
