package com.zerog.ui.gui;

import java.awt.event.ActionListener;

/**
 * An alert dialog with a title, a label, a narrative and up to three buttons: the default button
 * (reported as 1), the cancel button (2) and the details button (3). Alert levels are 0 warning,
 * 1 error, 2 information and 3 query. Listeners get an ActionEvent whose source is the dialog
 * each time a button is pressed.
 */
public interface iStandardDialog {

    public void show();

    public void setVisible(boolean visible);

    public void dispose();

    public void setModal(boolean modal);

    public void setAlertLevel(int level);

    public int getAlertLevel();

    public void setDefaultButtonLabel(String label);

    public void setCancelButtonLabel(String label);

    public void setCancelButtonVisible(boolean visible);

    public void setDetailsButtonLabel(String label);

    public void setDetailsButtonVisible(boolean visible);

    public int getLastButtonPressed();

    public void addActionListener(ActionListener listener);

    public void removeActionListener(ActionListener listener);
}
