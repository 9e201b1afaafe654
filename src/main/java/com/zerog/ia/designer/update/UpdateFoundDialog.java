/*
 * Builds the dialog that announces an available update, offering now, later and on-exit buttons
 * and a checkbox for automatic checks, with all its texts looked up from the locale strings.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;

import unnamed.AlertDialog;
import unnamed.LocaleStrings;

public class UpdateFoundDialog extends AlertDialog {
    /**
     * Fetched once in the static block when the class is initialized and shared by every instance
     * of the dialog.
     */
    private static final String TITLE;
    private static final String LABEL;
    private static final String NARRATIVE;
    private static final String NOW;
    private static final String LATER;
    private static final String ON_EXIT;
    private static final String CHECK_AUTOMATICALLY;

    public UpdateFoundDialog(Frame frame) {
        super(frame, TITLE, LABEL, NARRATIVE, 1, false);
        this.setAlertLevel(3);
        this.setDefaultButtonLabel(NOW);
        // The details and cancel buttons are relabelled as the later and on-exit choices.
        this.setDetailsButtonLabel(LATER);
        this.setCancelButtonLabel(ON_EXIT);
        this.setCheckboxLabel(CHECK_AUTOMATICALLY);
        this.setDetailsButtonVisible(true);
        this.setCancelButtonVisible(true);
        this.setCheckboxVisible(true);
        // The checkbox starts from the saved preference, or true when none is saved; UpdateFacade
        // writes it back when any button is pressed.
        this.setCheckboxSelected(Preferences.getInstance().getBoolean("designer.update.check", true));
    }

    static {
        TITLE = LocaleStrings.get("Designer.Update.UpdateFoundDialog.updateAvailable");
        LABEL = LocaleStrings.get("Designer.Update.UpdateFoundDialog.installAnywhereUpdateIsAvailable");
        NARRATIVE = LocaleStrings.get("Designer.Update.UpdateFoundDialog.narrative");
        NOW = LocaleStrings.get("Designer.Update.UpdateFoundDialog.now");
        LATER = LocaleStrings.get("Designer.Update.UpdateFoundDialog.later");
        ON_EXIT = LocaleStrings.get("Designer.Update.UpdateFoundDialog.onExit");
        CHECK_AUTOMATICALLY = LocaleStrings.get("Designer.Update.UpdateFoundDialog.checkAutomatically");
    }
}
