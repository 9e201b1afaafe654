package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteAction;

import unnamed.LocalizedStrings;

/**
 * The editor of the Important Note panel (ImportantNoteAction): the licence panel's editor, as
 * AImportantNoteActionConsole is the console licence editor, titled with the note's name and its
 * source label naming a text file. The note has no accept or decline choice (the piece always
 * agrees), so the default acceptance is not shown.
 */
public class AImportantNoteAction extends ALicenseAgrAction {
    public AImportantNoteAction() {
        super(ImportantNoteAction.visualNameKey);
        licenseTextSourceLabel.setText(LocalizedStrings.getString("Designer.Customizer.AImportantNoteAction.textSourceFile"));
        defaultAcceptanceLabel.setVisible(false);
        acceptancePanel.setVisible(false);
    }
}
