/*
 * Designer panel for a CustomizeBundlesBase bean that edits a title and chooses whether a checked
 * box means install or uninstall. The constructor must first create the controls, then lay them
 * out on the inherited core grid, then attach listeners and finish the layout. refreshFields
 * caches editedBean in the public bundle field and copies its title and checkMeansUninstall flag
 * into the controls. The listener methods write edits back through setBeanProperty on that cached
 * bundle, so refreshFields must have run before any user edit arrives.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.CustomizeBundlesBase;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.Colors;
import unnamed.FieldEvent;
import unnamed.FieldListener;
import unnamed.Fonts;
import unnamed.LayoutUtil;
import unnamed.LocaleStrings;
import unnamed.RadioButton;
import unnamed.RadioGroup;
import unnamed.Spacer;
import unnamed.TextInputField;
import unnamed.TextLabel;

public class ACustomizeBundles extends ActionDashboard implements FieldListener, ActionListener {
  private TextLabel titleLabel;
  private TextLabel meaningLabel;

  private TextLabel allCheckedNote;
  private TextLabel allUncheckedNote;

  private TextInputField titleField;

  private RadioButton checkedRadio;
  private RadioButton uncheckedRadio;
  private RadioGroup radioGroup;

  private PropertyChangeSupport propertyChangeSupport = null;

  /**
   * Set only by refreshFields and read by both listener methods; it is null until the first
   * refresh.
   */
  public CustomizeBundlesBase bundle;
  
  public ACustomizeBundles(String title) {
    super(title);

    setFont(Fonts.DEFAULT_FONT);
    createComponents();
    layoutComponents();
    addListeners();
    // Runs last, after every component is on core.
    LayoutUtil.finishLayout(core);
  }

  public void createComponents() {
    titleLabel = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.title"));

    titleField = new TextInputField(60);

    meaningLabel = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.ACustomizeBundles.meaningOfCheckboxes"));

    checkedRadio = new RadioButton(LocaleStrings.get(
      "Designer.Customizer.ACustomizeBundles.allInstalledFeaturesAreShownChecked1"));

    allCheckedNote = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.ACustomizeBundles.allInstalledFeaturesAreShownChecked2"));

    uncheckedRadio = new RadioButton(LocaleStrings.get(
      "Designer.Customizer.ACustomizeBundles.allInstalledFeaturesAreShownUnchecked1"));

    allUncheckedNote = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.ACustomizeBundles.allInstalledFeaturesAreShownUnchecked2"));

    radioGroup = new RadioGroup();
    radioGroup.addButton(checkedRadio);
    radioGroup.addButton(uncheckedRadio);
  }

  /**
   * Adds seven rows and returns the index of the last one used; tracing y from 0 gives title 0,
   * meaning 1, checked radio 2 and its note 3, unchecked radio 4 and its note 5, spacer 6, so it
   * returns 6.
   */
  public int layoutComponents() {
    int y = 0;
    core.addComponent(titleLabel,
      0, y++, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
      GridBagConstraints.NORTHWEST, 0.0d, 0.0d);
    // Uses y-1 because the previous call already advanced y, placing the field on the same row as
    // its label.
    core.addComponent(titleField,
      1, y-1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10),
      GridBagConstraints.NORTHWEST, 1.0d, 0.0d);

    core.addComponent(meaningLabel,
      0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
      GridBagConstraints.NORTHWEST, 0.0d, 0.0d);

    core.addComponent(checkedRadio,
      0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 25, 0, 0),
      GridBagConstraints.NORTHWEST, 1.0d, 0.0d);

    core.addComponent(allCheckedNote,
      0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 45, 0, 0),
      GridBagConstraints.NORTHWEST, 1.0d, 0.0d);

    core.addComponent(uncheckedRadio,
      0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 25, 0, 0),
      GridBagConstraints.NORTHWEST, 1.0d, 0.0d);

    core.addComponent(allUncheckedNote,
      0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 45, 0, 0),
      GridBagConstraints.NORTHWEST, 1.0d, 0.0d);

    // The spacer fills both directions with weights 1.0 and absorbs leftover space, keeping the
    // rows above packed at the top.
    core.addComponent(new Spacer(),
      0, y++, 0, 0, GridBagConstraints.BOTH, new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST, 1.0d, 1.0d);

    return y-1;
  }

  public void addListeners() {
    titleField.addFieldListener(this);
    uncheckedRadio.addActionListener(this);
    checkedRadio.addActionListener(this);
  }

  public void refreshFields() {
    // Requires editedBean to be a CustomizeBundlesBase; the cast throws otherwise.
    bundle = (CustomizeBundlesBase)editedBean;
    String selectedTitle = bundle.getTitle();

    // A null or blank title shows InstallPanelAction.DEFAULT_TITLE in the placeholder colour; that
    // text is not written back to the bean here.
    if ((selectedTitle == null) || selectedTitle.trim().equals("")) {
      titleField.setText(InstallPanelAction.DEFAULT_TITLE);
      titleField.setForeground(Colors.getPlaceholderColor());
    } else {
      titleField.setText(selectedTitle);
      titleField.setForeground(Colors.getTextColor());
    }

    // The unchecked radio is selected when checkMeansUninstall is true, and the checked radio
    // otherwise, so exactly one is set.
    uncheckedRadio.setSelected(bundle.getCheckMeansUninstall());
    checkedRadio.setSelected(!bundle.getCheckMeansUninstall());
  }

  public void onFieldChanged(FieldEvent event) {
    Component sourceComp = (Component)event.getSource();
    if (sourceComp == titleField) {
      setBeanProperty(bundle, "title", null, titleField.getText());
      // After a user edit the text is shown in the normal colour, and notifyChanged runs only for
      // title edits.
      titleField.setForeground(Colors.getTextColor());
      notifyChanged();
    }
  }

  public void actionPerformed(ActionEvent event) {
    Component sourceComp = (Component)event.getSource();
    if (sourceComp == uncheckedRadio || sourceComp == checkedRadio) {
      // Both radio buttons land here; the stored flag is whether uncheckedRadio is now selected.
      setBeanProperty(bundle, "checkMeansUninstall", null, new Boolean(uncheckedRadio.isSelected()));
    }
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

  public void propertyChange (PropertyChangeEvent event) {
  }


}
