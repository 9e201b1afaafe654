/*
 * Lays out and edits the choose-folder step by reusing the inherited file-chooser panel, renaming
 * its labels to folder wording, dropping the parent-folder row and adding a checkbox for checking
 * write permission on the folder. That checkbox is read from and written to the inherited chooser
 * object rather than the action; every other action event goes to the superclass handler.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseFolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.LayoutPanel;
import unnamed.PlatformUtil;
import unnamed.ThemedCheckBox;
import unnamed.Messages;


public class AChooseFolder extends AAbstractFileChooser implements ActionListener {

    /**
     * Instance initializers run only after super(...) returns, so these strings are not yet set
     * while the superclass constructor runs; the constructor body applies them to the labels
     * afterwards.
     */
    public String defaultFolder = Messages.get("Designer.Customizer.defaultFolder");
    public String selectedFolder = Messages.get("Designer.Customizer.selectedFolder");

    /**
     * It has no initializer, so if createComponents runs during superclass construction, the
     * checkbox it assigns is not reset to null when this class's field initializers run.
     */
    public ThemedCheckBox checkWritePermOnFolderCheckBox;

    public AChooseFolder(){
        super(ChooseFolder.ACTION_NAME);
        selectedFileLabel.setText(selectedFolder);
        defaultFileLabel.setText(defaultFolder);
    }

    /**
     * The superclass widgets are created first; layoutTabs, refresh and updateTabStates all use
     * this checkbox, so it must exist before any of them is called.
     */
    public void createComponents(){
        super.createComponents();
        checkWritePermOnFolderCheckBox = new ThemedCheckBox(Messages.get("Designer.Customizer.AChooseFolder.checkWritePermOnFolder"));
    }

    /**
     * Same structure as the file variant, except that the result panel has only the
     * selected-folder row and the permission checkbox sits between the manual-entry option and the
     * result label.
     */
    public void layoutTabs(){
        int yPort = 0;

        LayoutPanel layoutManager = new LayoutPanel();
        layoutManager.add(magicFolderChooser, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        layoutManager.add(separatorLabel, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        layoutManager.add(defaultFileField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        panel = new LayoutPanel();
        panel.add(selectedFileLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(selectionField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(titleLabel, 0, yPort, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(stepTitleField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(instructionsLabel, 0, yPort, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        contentPanel.add(additionalTextField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 1.0);

        contentPanel.add(hintLabel, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(promptLabel, 0, yPort, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(promptField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(defaultFileLabel, 0, yPort, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(layoutManager, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        if (!PlatformUtil.supports(17)) {
            contentPanel.add(manualEntryCheckBox, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }
        contentPanel.add(checkWritePermOnFolderCheckBox, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(resultLabel, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(panel, 0, yPort++, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(-2, 30, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);
    }//layoutTabs

    /**
     * After the superclass refresh, the checkbox mirrors chooser.getCheckPermissions.
     */
    public void refresh(){
        super.refresh();
        checkWritePermOnFolderCheckBox.setSelected(chooser.getCheckPermissions());
    }

    /**
     * The checkbox's listener is added here, after the superclass tab update, not when the
     * checkbox is created.
     */
    public void updateTabStates(){
        super.updateTabStates();
        checkWritePermOnFolderCheckBox.addActionListener(this);
    }


    public void actionPerformed(ActionEvent ae){
        // The checkbox state goes to the chooser as checkPermissions; any other source falls
        // through to the superclass.
        if ((Component)ae.getSource() == checkWritePermOnFolderCheckBox){
                firePropertyChange(chooser, "checkPermissions", null, new Boolean(checkWritePermOnFolderCheckBox.isSelected()));
        }
        else {
            super.actionPerformed(ae);
        }
    }


}// AChooseFolder
