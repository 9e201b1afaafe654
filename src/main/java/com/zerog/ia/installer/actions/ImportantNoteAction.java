package com.zerog.ia.installer.actions;

import unnamed.LocalizedStrings;

/**
 * A step that shows a note for the user to read: the licence panel's view of a text (the action's
 * own or a file of the installer), without the accept and decline choice, so Next is always
 * enabled.
 */
public class ImportantNoteAction extends LicenseAgrAction {

    public static final String visualNameKey = LocalizedStrings.get("Designer.Action.ImportantNoteAction.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(ImportantNoteAction.class, visualNameKey, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public ImportantNoteAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ImportantNoteActionPanel");
        setStepTitle(LocalizedStrings.get("ImportantNoteAction.stepTitle"));
        setStepPrompt(LocalizedStrings.get("ImportantNoteAction.prompt"));
        setRequiresUserChoice(false);
        setAgreeWithLicenseByDefault(true);
    }

    public static boolean canBePostAction() {
        return true;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualNameKey, getStepTitle());
    }
}
