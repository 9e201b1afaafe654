package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import unnamed.DocumentViewer;
import unnamed.InstallerFonts;
import unnamed.ScrollingTextArea;
import unnamed.TextLabel;

/**
 * The panel of a DisplayScrollingMessage step: the prompt above the message in a scrolling,
 * read-only area, both with their variables replaced each time the panel is shown. A plain text
 * message is wrapped at word ends; an HTML message is rendered, and its links open in the user's
 * browser when the action says so (otherwise a click on a link does nothing).
 */
public class DisplayScrollingMessagePanel extends DisplayMessagePanel implements HyperlinkListener {

    private TextLabel promptLabel;

    public DisplayScrollingMessagePanel(InstallPanelAction action) {
        super(action);
    }

    public boolean refreshText(CustomCodePanelProxy proxy) {
        DisplayScrollingMessage step = (DisplayScrollingMessage) action;
        if (!built) {
            promptLabel = new TextLabel();
            promptLabel.setFont(InstallerFonts.PROMPT);
            if (step.getIsHtml()) {
                DocumentViewer viewer = new DocumentViewer();
                viewer.addHyperlinkListener(this);
                messageLabel = viewer;
            } else {
                ScrollingTextArea area = new ScrollingTextArea();
                area.setEditable(false);
                area.setLineWrap(true);
                area.setFont(InstallerFonts.textAreaFont);
                messageLabel = area;
            }
            contentPanel.addComponent(promptLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 5, 0), GridBagConstraints.WEST, 1.0, 0.0);
            contentPanel.addComponent(messageLabel, 0, 1, 1, 1, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
            built = true;
        }
        promptLabel.setLabelText(step.getPromptText());
        if (messageLabel instanceof DocumentViewer) {
            ((DocumentViewer) messageLabel).setHTML(step.getMessageText());
        } else {
            ScrollingTextArea area = (ScrollingTextArea) messageLabel;
            area.setText(step.getMessageText());
            area.getTextArea().setCaretPosition(0);
        }
        return true;
    }

    public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED
                || !((DisplayScrollingMessage) action).getOpenExternalLinks()) {
            return;
        }
        String url = event.getURL() != null ? event.getURL().toString() : event.getDescription();
        try {
            BrowserLauncher.openURL(url);
        } catch (IOException e) {
            System.err.println("DisplayScrollingMessagePanel: unable to open " + url + ": " + e.getMessage());
        }
    }
}
