package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.LocalizedStrings;

/**
 * A panel step that shows a prompt above a message in a scrolling area, for messages too long
 * for a plain message panel. The message is plain text or HTML; in HTML, links may be opened in
 * the user's browser.
 */
public class DisplayScrollingMessage extends DisplayMessage {

    public static final String displayName = LocalizedStrings.get("Designer.Action.DisplayScrollingMessage.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(DisplayScrollingMessage.class, displayName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    private String stepPrompt = "";
    private boolean isHtml = false;
    private boolean openExternalLinks = false;

    public DisplayScrollingMessage() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.DisplayScrollingMessagePanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepPrompt", "isHtml", "openExternalLinks"};
    }

    public String[] getExternalizedProperties() {
        return new String[]{"stepTitle", "stepPrompt", "message"};
    }

    /** The title under the name the designer's editor sets. */
    public void setTitle(String title) {
        setStepTitle(title);
    }

    /** The message under the name the designer's editor sets. */
    public void setMessageText(String messageText) {
        setMessage(messageText);
    }

    public String getStepPrompt() {
        return stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    /** The prompt as shown: variables replaced. */
    public String getPromptText() {
        return stepPrompt == null ? "" : InstallPiece.variableManager.substitute(stepPrompt);
    }

    public boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(boolean isHtml) {
        this.isHtml = isHtml;
    }

    public boolean getOpenExternalLinks() {
        return openExternalLinks;
    }

    public void setOpenExternalLinks(boolean openExternalLinks) {
        this.openExternalLinks = openExternalLinks;
    }

    public String getVisualNameSelf() {
        return titledVisualName(displayName, getStepTitle());
    }
}
