package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.LocalizedStrings;

/**
 * A panel step that shows a title and a message. The message is placed by its justification
 * (0 left, 1 center, 2 right) and its alignment (3 top, 4 middle, 5 bottom). The introduction,
 * install-complete and install-failed panels are made from it.
 */
public class DisplayMessage extends InstallPanelAction {

    public static final String displayName = LocalizedStrings.get("Designer.Action.DisplayMessage.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(DisplayMessage.class, displayName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    protected String stepTitle = LocalizedStrings.get("DisplayMessage.stepTitle");
    protected String message = LocalizedStrings.get("DisplayMessage.message");
    /** The justification (0 left, 1 center, 2 right), under the name subclasses set. */
    protected int messageStyle = 0;
    /** The alignment (3 top, 4 middle, 5 bottom). */
    protected int panelStyle = 3;
    /** Whether the window's exit (Cancel) button stays enabled while the step shows. */
    public boolean exitButtonEnabled = true;

    public DisplayMessage() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.DisplayMessagePanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "message", "justification", "alignment"};
    }

    public String[] getExternalizedProperties() {
        return new String[]{"stepTitle", "message"};
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public String getTitle() {
        return stepTitle == null ? "" : InstallPiece.variableManager.substitute(stepTitle);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The message as shown: variables replaced. */
    public String getMessageText() {
        return message == null ? "" : InstallPiece.variableManager.substitute(message);
    }

    public int getJustification() {
        return messageStyle;
    }

    public void setJustification(int justification) {
        this.messageStyle = justification;
    }

    public int getAlignment() {
        return panelStyle;
    }

    public void setAlignment(int alignment) {
        this.panelStyle = alignment;
    }

    public String getVisualNameSelf() {
        return titledVisualName(displayName, getStepTitle());
    }
}
