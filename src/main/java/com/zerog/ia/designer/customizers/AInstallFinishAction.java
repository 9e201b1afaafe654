/*
 * Supplies the install-phase status choices to the finish-action editor and maps each status
 * string to its message key. The four install statuses map to InstallFinishAction constants, and
 * the three reboot statuses map to fixed key names.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallFinishAction;

public class AInstallFinishAction extends AFinishAction {

	public AInstallFinishAction() {
        super(InstallFinishAction.VISUAL_NAME);
    }

	public String[] getStatusChoices() {
	    return InstallFinishAction.STATUS_CHOICES;
	}

	public String getMessageKey(String status) {
	    if (status.equals("SUCCESS")) return InstallFinishAction.SUCCESS_MESSAGE_KEY;
	    if (status.equals("WARNING")) return InstallFinishAction.WARNING_MESSAGE_KEY;
	    if (status.equals("NONFATAL_ERROR")) return InstallFinishAction.NONFATAL_ERROR_MESSAGE_KEY;
	    if (status.equals("FATAL_ERROR")) return InstallFinishAction.FATAL_ERROR_MESSAGE_KEY;
	    if (status.equals("NO")) return "rebootNotNeededMessage";
	    if (status.equals("YES_RECOMMENDED")) return "rebootRecommendedMessage";
	    if (status.equals("YES_REQUIRED")) return "rebootRequiredMessage";
	    // Any other status, including a different case such as success, throws a RuntimeException;
	    // a null status throws NullPointerException at the first equals call.
	    throw new RuntimeException();
	}

}
