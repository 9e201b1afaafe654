/*
 * Provides a blank, titled placeholder panel with a fixed height. It follows its actual width, but
 * every size query reports the same height: 385 pixels, or 275 when any of the compact display
 * flags is set.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import unnamed.Colors;
import unnamed.Fonts;
import unnamed.PanelBorder;
import unnamed.PlatformFlags;

public class noBillboard extends JPanel {
    /**
     * This is read once, when the class loads, so later changes to the flags do not affect it.
     */
    private static int panelHeight = 385;

    static {
        if (PlatformFlags.compactDisplay || PlatformFlags.compactWindow || PlatformFlags.compactDialog) {
            panelHeight = 275;
        }

    }

    public noBillboard() {
        this.setBackground(Colors.panelBackground);
        this.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " No Billboard Selected ", 1, 2, Fonts.titleFont));
    }

    public Dimension getSize() {
        return new Dimension(super.getSize().width, panelHeight);
    }

    /**
     * Minimum, maximum and preferred sizes all return getSize, so layout managers cannot stretch
     * or shrink the height.
     */
    public Dimension getMaximumSize() {
        return this.getSize();
    }

    public Dimension getMinimumSize() {
        return this.getSize();
    }

    public Dimension getPreferredSize() {
        return this.getSize();
    }
}
