/*
 * Customizes a delete-folder action by extending the shared file-operation customizer: it adds one
 * more radio button, lays it into the folder panel and drops the destination and option controls.
 * The radio mirrors the action's folder options in updateFolderOptions and, when clicked, writes
 * them back through setBeanProperty. initComponents must run before layoutComponents and
 * addListeners, which both use the radio it creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DeleteFolderAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.FieldListener;
import unnamed.FileOperationView;
import unnamed.LocaleStrings;
import unnamed.RadioButton;

public class ADeleteFolderAction extends AAbstractFileOperations
  implements ActionListener, FieldListener, FileOperationView
{
  private RadioButton removeIfEmptyBox;

  public ADeleteFolderAction() {
    super(DeleteFolderAction.DISPLAY_NAME);
  }

  public void initComponents() {
    super.initComponents();
    removeIfEmptyBox = new RadioButton(LocaleStrings.get(
      "Designer.Customizer.ADeleteFolderAction.removeFolderIfEmpty"));
    // Joins the inherited copyGroup alongside the superclass's radios.
    copyGroup.add(removeIfEmptyBox);
  }

  public void layoutComponents(){
    // Set before the superclass layout runs, so that layout sees it as false.
    showTargetCheck = false;
    // get a spot to place removeIfEmptyBox
    folderPanel.addComponent(removeIfEmptyBox,
      0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
      GridBagConstraints.WEST, 1.0d, 0.0d);

    super.layoutComponents();
    // Get rid of the destination and option controls; the folder options stay.
    core.remove(destinationLabel);
    // Removals follow the superclass layout so they act on the panel as that layout leaves it.
    core.remove(pathLabel);
    core.remove(destinationField);
    core.remove(optionsPanel);
    core.remove(optionsLabel);
  }

  public String getActionType() {
    return FOLDER_TYPE;
  }

  public void updateFolderOptions() {
    // 90 and 91 select their radios; 2 selects removeIfEmptyBox.
    super.updateFolderOptions();
    // Runs after the superclass update, so this radio is selected only when the options equal
    // ONLY_IF_EMPTY and is cleared otherwise.
    removeIfEmptyBox.setSelected(action.getFolderOptions() == DeleteFolderAction.ONLY_IF_EMPTY);
  }
  public boolean supportsRename() {
    return false;
  }

  public boolean supportsUnixPermissions() {
    return false;
  }

  public void addListeners() {
    super.addListeners();
    removeIfEmptyBox.addActionListener(this);
  }

  public void actionPerformed(ActionEvent event) {
    Component sourceComp = (Component)event.getSource();
    super.actionPerformed(event);
    if (sourceComp == removeIfEmptyBox) {
      // Passes null as the old value and the literal 2 as the new folderOptions.
      setBeanProperty(action, "folderOptions", null, new Integer(2));
    }
  }
}
