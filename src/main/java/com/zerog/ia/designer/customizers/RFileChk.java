/*
 * Edits a FileChk rule's trueIfFileExistsOnTarget flag through two radio buttons in one
 * ButtonGroup. The constructor groups, lays out and wires the buttons. actionPerformed writes the
 * current choice to the rule, and displayRule reads the flag back into the buttons.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.FileChk;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import unnamed.CustomizerPanel;
import unnamed.DisplayNames;
import unnamed.FieldLabel;
import unnamed.FillerPanel;
import unnamed.LayoutHelper;
import unnamed.Localizer;
import unnamed.RadioButton;

public class RFileChk extends RuleDashboard implements ActionListener
{
  public ButtonGroup buttonGroup = new ButtonGroup();

  public RadioButton alreadyOnUsersSystemRadio = new RadioButton(Localizer.getString("Designer.Customizer.RFileChk.alreadyOnUsersSystem"));

  public RadioButton notAlreadyOnUsersSystemRadio = new RadioButton(Localizer.getString("Designer.Customizer.RFileChk.notAlreadyOnUsersSystem"));

  public RFileChk()
  {
    super(DisplayNames.getDisplayName(FileChk.class));
    // Putting the two radios in one ButtonGroup makes them exclusive, so selecting one clears the
    // other.
    this.buttonGroup.add(this.alreadyOnUsersSystemRadio);
    this.buttonGroup.add(this.notAlreadyOnUsersSystemRadio);

    int rowOffset = 0;
    FieldLabel title = new FieldLabel(Localizer.getString("Designer.Customizer.RFileChk.installFileFolderOnlyIf"));

    super.contentPanel.addComponent(title, 0, rowOffset, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
    rowOffset++;
    // The not-already-on-system choice is added above the already-on-system one.
    super.contentPanel.addComponent(this.notAlreadyOnUsersSystemRadio, 0, rowOffset, 0, 1, 2, new Insets(5, 30, 0, 10), 17, 1.0D, 0.0D);
    rowOffset++;
    super.contentPanel.addComponent(this.alreadyOnUsersSystemRadio, 0, rowOffset, 0, 1, 2, new Insets(3, 30, 0, 10), 17, 1.0D, 0.0D);
    rowOffset++;
    super.contentPanel.addComponent(new FillerPanel(), 0, rowOffset, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 1.0D);

    this.alreadyOnUsersSystemRadio.addActionListener(this);
    this.notAlreadyOnUsersSystemRadio.addActionListener(this);
    LayoutHelper.finishLayout(super.contentPanel);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Both radios share this handler. Whichever one was clicked, the flag becomes true exactly
    // when the already-on-system radio is selected.
    setBeanProperty(((CustomizerPanel)this).editedObject, "trueIfFileExistsOnTarget", null, new Boolean(this.alreadyOnUsersSystemRadio.isSelected()));
  }

  public void displayRule()
  {
    boolean checkIfFileIsOnSystem = ((FileChk)((CustomizerPanel)this).editedObject).getTrueIfFileExistsOnTarget();
    // Both radios are set explicitly so the display matches the flag: false, for example, selects
    // the not-already-on-system radio.
    this.notAlreadyOnUsersSystemRadio.setSelected(!checkIfFileIsOnSystem);
    this.alreadyOnUsersSystemRadio.setSelected(checkIfFileIsOnSystem);
  }
}
