/*
 * Builds an AWT alert dialog with the alert symbol on the west, an optional bold label and
 * read-only narrative in the centre, and a right-aligned button row on the south. Each button gets
 * its label from StandardDialogSupport.buttonLabel and has the support object as its action
 * listener. The support object keeps the alert level and the last button pressed, and places the
 * buttons in their panel. The inner canvas reads the alert level from support every time it
 * paints, so a level change shows only after a repaint.
 */
package com.zerog.awt;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionListener;

import unnamed.DialogConstants;
import unnamed.StandardDialogSupport;

/**
 * The AWT alert dialog: an alert-level symbol, a bold label, a narrative and a row of buttons
 * (details, cancel, default). It is modal unless told otherwise; pressing a button records its
 * number, tells the listeners and closes the dialog (StandardDialogSupport).
 */
public class ZGStandardDialog extends Dialog implements iStandardDialog, DialogConstants {

    private final StandardDialogSupport support;
    private Button defaultButton;
    private Button cancelButton;
    private Button detailsButton;
    private AlertSymbol symbol;

    public ZGStandardDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        // A null owner is replaced by a new, never-shown Frame and a null title by an empty one;
        // the last argument makes the dialog modal.
        super(owner != null ? owner : new Frame(), title == null ? "" : title, true);
        // Support must exist before newButton runs, because each button registers it as its action
        // listener.
        support = new StandardDialogSupport(this, alertLevel);
        setLayout(new BorderLayout(10, 10));

        symbol = new AlertSymbol();
        Panel west = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        west.add(symbol);
        add(west, BorderLayout.WEST);

        Panel center = new Panel(new BorderLayout(5, 5));
        // A null or empty label or narrative leaves its region out, so the centre panel can end up
        // empty.
        if (label != null && label.length() > 0) {
            Label l = new Label(label);
            l.setFont(new Font("Dialog", Font.BOLD, 12));
            center.add(l, BorderLayout.NORTH);
        }
        if (narrative != null && narrative.length() > 0) {
            // The area is 5 rows by 50 columns with only a vertical scrollbar, so long lines wrap
            // instead of scrolling sideways.
            TextArea text = new TextArea(narrative, 5, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
            text.setEditable(false);
            center.add(text, BorderLayout.CENTER);
        }
        add(center, BorderLayout.CENTER);

        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT, 8, 8));
        defaultButton = newButton(DEFAULT_BUTTON);
        cancelButton = newButton(CANCEL_BUTTON);
        detailsButton = newButton(DETAILS_BUTTON);
        // The buttons are created in default, cancel, details order, but their order on screen is
        // left to support.addButtons.
        support.addButtons(buttons, defaultButton, cancelButton, detailsButton);
        add(buttons, BorderLayout.SOUTH);
    }

    private Button newButton(int button) {
        Button b = new Button(StandardDialogSupport.buttonLabel(button));
        b.addActionListener(support);
        return b;
    }

    /** Sized and centred each time it is shown (setVisible(true) comes here too). */
    public void show() {
        // The dialog is packed before centring so that the centring uses its final size.
        pack();
        StandardDialogSupport.centre(this);
        super.show();
    }

    public void setAlertLevel(int level) {
        support.setAlertLevel(level);
        // A repaint is needed because the symbol takes its colour and letter from support only
        // while painting.
        symbol.repaint();
    }

    public int getAlertLevel() {
        return support.getAlertLevel();
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setLabel(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setLabel(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setLabel(label);
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    public int getLastButtonPressed() {
        return support.getLastButtonPressed();
    }

    public void addActionListener(ActionListener listener) {
        support.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener) {
        support.removeActionListener(listener);
    }

    /**
     * Paints the symbol of the alert level: "!" warning, "X" error, "i" information, "?" query.
     */
    private class AlertSymbol extends Canvas {

        public Dimension getPreferredSize() {
            return new Dimension(36, 36);
        }

        public void paint(Graphics g) {
            Color c;
            String s;
            // Any level other than error, information or query falls to the default case and is
            // drawn as the "!" warning.
            switch (support.getAlertLevel()) {
                case ERROR_ALERT:
                    c = new Color(200, 0, 0);
                    s = "X";
                    break;
                case INFORMATION_ALERT:
                    c = new Color(0, 0, 180);
                    s = "i";
                    break;
                case QUERY_ALERT:
                    c = new Color(0, 130, 0);
                    s = "?";
                    break;
                default:
                    c = new Color(220, 160, 0);
                    s = "!";
                    break;
            }
            g.setColor(c);
            // The 32-pixel circle sits 2 pixels in from each edge of the 36 by 36 preferred size.
            g.fillOval(2, 2, 32, 32);
            g.setColor(Color.white);
            g.setFont(new Font("Dialog", Font.BOLD, 20));
            int w = g.getFontMetrics().stringWidth(s);
            // The circle's centre is at x = 18, so subtracting half the text width centres the
            // letter; a 12-pixel-wide glyph starts at x = 12. The y value of 26 is the text
            // baseline.
            g.drawString(s, 18 - w / 2, 26);
        }
    }
}
