package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

import unnamed.LocaleStrings;
import unnamed.TextInput;

/** A file chooser group whose Choose... button picks a folder instead of a file. */
public class DirectoryChooserGroup extends FileChooserGroup {

    public DirectoryChooserGroup(Frame frame, GetUserInputPanel parentPanel, GUIGroupData groupData) {
        super(frame, parentPanel, groupData);
    }

    /** Opens a folder chooser at the field's folder; the folder chosen goes into the field. */
    public void chooseFile(Frame frame, TextInput editText) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(LocaleStrings.getString("ChooseFolder.stepTitle"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        if (editText.getText() != null && editText.getText().length() != 0) {
            chooser.setCurrentDirectory(new File(editText.getText()));
        }
        if (chooser.showDialog(frame, LocaleStrings.getString("ChooseFolder.chooseStr")) == JFileChooser.APPROVE_OPTION
                && chooser.getSelectedFile() != null) {
            editText.setText(chooser.getSelectedFile().getPath());
        }
        frame.toFront();
    }
}
