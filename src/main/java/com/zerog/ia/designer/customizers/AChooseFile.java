/*
 * Arranges the inherited file-chooser widgets for the choose-file step: a title and instructions
 * block, a prompt, a default-file row made of a folder chooser, a separator and a text field, then
 * a result area that lists the selected file and its parent folder.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseFile;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import unnamed.LayoutPanel;
import unnamed.PlatformUtil;


public class AChooseFile extends AAbstractFileChooser implements ActionListener {

    public AChooseFile(){
        super(ChooseFile.ACTION_NAME);
    }

    /**
     * Builds the default-file sub-panel first, then the result panel, and finally stacks
     * everything on contentPanel, with yPort counting the rows.
     */
    public void layoutTabs(){
        int yPort = 0;
        LayoutPanel layoutManager = new LayoutPanel();
        layoutManager.add(magicFolderChooser, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        layoutManager.add(separatorLabel, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        layoutManager.add(defaultFileField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        // Assigns the inherited panel field, so each call replaces whatever result panel an
        // earlier layout built.
        panel = new LayoutPanel();
        panel.add(selectedFileLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(selectionField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        panel.add(parentFolderLabel, 0, 1, 1, 1, 0, new Insets(2, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(parentFolderField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(titleLabel, 0, yPort, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(stepTitleField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(instructionsLabel, 0, yPort, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        contentPanel.add(additionalTextField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 1.0);

        // Placed in column 1 only, under the instructions field, with a top inset of -1 so it sits
        // tight against the text area above.
        contentPanel.add(hintLabel, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(promptLabel, 0, yPort, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(promptField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(defaultFileLabel, 0, yPort, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(layoutManager, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The manual-entry checkbox is added only when PlatformUtil.supports(17) is false; in the
        // other case yPort is not advanced, so no empty row is left.
        if (!PlatformUtil.supports(17)) {
            contentPanel.add(manualEntryCheckBox, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }
        contentPanel.add(resultLabel, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The left inset of 30 indents the result panel under resultLabel and the -2 top inset
        // pulls it up; a REMAINDER height makes it the last row.
        contentPanel.add(panel, 0, yPort++, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(-2, 30, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);
    }

}// AChooseFile
