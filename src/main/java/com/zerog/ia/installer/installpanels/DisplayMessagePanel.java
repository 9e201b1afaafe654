/*
 * Builds a DisplayMessage step's panel. On the first refreshText call, the label is laid out in
 * the content panel's only grid cell. On later calls, only the label's text is replaced, so the
 * layout stays the same and the new text shows its variables replaced anew.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.InstallerFonts;
import unnamed.MultiLineLabel;

/**
 * The panel of a DisplayMessage step: the message, its variables replaced each time the panel is
 * shown, placed by the action's justification (0 left, 1 center, 2 right) and alignment (3 top,
 * 4 middle, 5 bottom).
 */
public class DisplayMessagePanel extends ZGInstallPanelProxy {

    /**
     * Subclasses may put a different component here, so the update branch checks its type first.
     */
    protected Component messageLabel;

    public DisplayMessagePanel(InstallPanelAction action) {
        super(action);
    }

    public boolean refreshText(CustomCodePanelProxy proxy) {
        DisplayMessage step = (DisplayMessage) action;
        if (!built) {
            MultiLineLabel label = new MultiLineLabel(step.getMessageText());
            label.setFont(InstallerFonts.PLAIN);
            messageLabel = label;
            // Justification picks the column: 1 gives 1 (centre), 2 gives 2 (right), and any other
            // value gives 0 (left).
            int horizontal = step.getJustification() == 1 ? 1 : step.getJustification() == 2 ? 2 : 0;
            // Alignment picks the row: 4 gives 1 (middle), 5 gives 2 (bottom), and any other value
            // gives 0 (top).
            int vertical = step.getAlignment() == 4 ? 1 : step.getAlignment() == 5 ? 2 : 0;
            // For example, justification 2 and alignment 5 choose anchors[2][2], which is
            // SOUTHEAST.
            int[][] anchors = {
                {GridBagConstraints.NORTHWEST, GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST},
                {GridBagConstraints.WEST, GridBagConstraints.CENTER, GridBagConstraints.EAST},
                {GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTH, GridBagConstraints.SOUTHEAST}};
            contentPanel.addComponent(label, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), anchors[vertical][horizontal], 1.0, 1.0);
            // Without this flag, every refresh would add another label to the panel.
            built = true;
        } else if (messageLabel instanceof MultiLineLabel) {
            ((MultiLineLabel) messageLabel).updateText(step.getMessageText());
        }
        return true;
    }
}
