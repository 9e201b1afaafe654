package com.zerog.ia.installer.util;

/**
 * A last panel that tells how the install ended and whether the machine must be restarted (as
 * InstallFinishAction does): the messages for each status, which of them are shown, and whether
 * the user may choose to restart. The designer's finish editor edits it through these.
 */
public interface FinishAction {
    /** The restart statuses ($RESTART_NEEDED$), each with its own message. */
    String[] REBOOT_STATUS_CHOICES = {"NO", "YES_RECOMMENDED", "YES_REQUIRED"};

    String getWindowTitle();

    boolean getShowsInstallStatusMessage();

    boolean getShowsRebootStatusMessage();

    boolean getAllowUserChoice();

    String getInstallSuccessMessage();

    String getRebootNotNeededMessage();

    /** The message written for an install status or a restart status; "" for any other value. */
    String getMessageForStatus(String status);
}
