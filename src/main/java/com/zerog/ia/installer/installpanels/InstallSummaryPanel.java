/*
 * Shows the install summary page and refreshes the summary held by its InstallSummary action
 * before the user moves on or finishes.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;

public class InstallSummaryPanel extends ImportantNoteActionPanel {
	public InstallSummaryPanel(InstallPanelAction installPanelAction) {
		super (installPanelAction);
	}
	
	// Nothing to do here for the summary panel
	public void reinitialize() {}
	
	/**
	 * Refreshes the summary, then leaves validation to the superclass.
	 */
	public boolean validateAndProceed(CustomCodePanelProxy customCodePanelProxy) {
		((InstallSummary)((ZGInstallPanelProxy) this).action).updateSummary();
		return super.validateAndProceed(customCodePanelProxy);
	}

	/**
	 * Finishing is always allowed once the summary has been refreshed.
	 */
	public boolean canFinish() {
	    ((InstallSummary)((ZGInstallPanelProxy) this).action).updateSummary();
	    return true;
	}
}
