package com.zerog.ia.installer;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import unnamed.LocalizedStrings;
import unnamed.NavigationButton;

/**
 * The installer window's row of buttons: Cancel on the left, Previous and Next on the right.
 * Next is the default button, the one Enter presses.
 */
public class NavigationBar extends JPanel {

    private final NavigationButton cancelButton = new NavigationButton(LocalizedStrings.get("AAFrame.cancel"));
    private final NavigationButton backButton = new NavigationButton(LocalizedStrings.get("AAFrame.previous"));
    private final NavigationButton nextButton = new NavigationButton(LocalizedStrings.get("AAFrame.next"));

    public NavigationBar() {
        super(new java.awt.BorderLayout());
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
        left.add(cancelButton);
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        right.add(backButton);
        right.add(nextButton);
        add(left, java.awt.BorderLayout.WEST);
        add(right, java.awt.BorderLayout.EAST);
    }

    public NavigationButton getNextButton() {
        return nextButton;
    }

    public NavigationButton getBackButton() {
        return backButton;
    }

    /** Previous, under the name the designer's preview of the window uses. */
    public NavigationButton getPreviousButton() {
        return backButton;
    }

    public NavigationButton getCancelButton() {
        return cancelButton;
    }

    public NavigationButton getDefaultButton() {
        return nextButton;
    }
}
