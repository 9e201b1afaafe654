package com.zerog.ia.installer.util;

/** An action that may show the "please wait" panel while it runs. */
public interface PleaseWaitPanelUser {
    public boolean getShowPleaseWaitPanel();

    public void setShowPleaseWaitPanel(boolean show);
}
