package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * The panel of an important note: the licence panel's prompt and text view; the note's action
 * asks for no choice, so the panel shows none.
 */
public class ImportantNoteActionPanel extends LicenseAgrActionPanel {

    public ImportantNoteActionPanel(InstallPanelAction action) {
        super(action);
    }
}
