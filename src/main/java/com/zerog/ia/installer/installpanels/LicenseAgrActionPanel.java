/*
 * Builds the license agreement page: a prompt, a document viewer showing the license from message
 * text or a URL, and optionally a pair of radio buttons. buildPanel creates the controls, applies
 * the prompt, lays them out, wires the listeners and sets the default selection.
 * validateAndProceed builds the panel lazily and reapplies the prompt each time. The radio
 * selections switch the wizard's Next button on or off, and one of them opens a warning dialog;
 * when the dialog's last button is 2, the install is marked cancelled and the installer exits.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.net.URL;

import unnamed.AwtUtil;
import unnamed.Environment;
import unnamed.InstallerFonts;
import unnamed.ComponentFactory;
import unnamed.GridBagPanel;
import unnamed.DocumentViewer;
import unnamed.TextLabel;
import unnamed.RadioOption;
import unnamed.RadioGroup;
import unnamed.AlertFactory;
import unnamed.UiSettings;
import unnamed.LocaleStrings;

public class LicenseAgrActionPanel extends ZGInstallPanelProxy implements ItemListener, ActionListener {

	/**
	 * Points at the viewer currently placed in the content panel; updatePrompt swaps it when the
	 * action supplies a different one.
	 */
	public DocumentViewer licenseViewer;
	public TextLabel promptLabel;
	public RadioOption acceptRadio;
	public RadioOption declineRadio;
	/**
	 * Created on the first selection of acceptRadio and reused afterwards.
	 */
	public iStandardDialog warningDialog;

	/**
	 * Constructor
	 * @param action
	 */
	public LicenseAgrActionPanel(InstallPanelAction action) {
		super(action);
	}

	public void reinitialize() {
		buildPanel();
	}

	/**
	 * Build the whole panel
	 */
	public void buildPanel() {
		// Order matters: the controls must exist before updatePrompt, the layout and the listeners
		// use them, and the default selection comes last, after createControls has selected
		// acceptRadio.
		createControls();
		updatePrompt();
		layoutComponents();
		addListeners();
		syncDefaultSelection();

		super.built = true;
	}

	public boolean validateAndProceed(CustomCodePanelProxy customCodePanelProxy) {
		// Builds the panel when validation comes before any build.
		if (!super.built) {
			buildPanel();
		}
		//Reapply this every time your told to validate and proceed
		updatePrompt();
		if (licenseViewer != null) {
			licenseViewer.refresh();
		}
		// Always returns true, so this page never blocks proceeding.
		return true;
	}

	public void onLeave() {
	    // On leaving, Next is disabled if acceptRadio is still selected, then the license text is
	    // reloaded into the viewer.
	    if (acceptRadio.isSelected()) {
	        AAMgr.getInstance().getAAFrame().getNavigationBar().getNextButton().setEnabled(false);
	    }

		updateLicenseText();
	}

	private void syncDefaultSelection() {
		acceptRadio.setSelected(!((LicenseAgrAction)super.action).getAgreeWithLicenseByDefault());
		declineRadio.setSelected(((LicenseAgrAction)super.action).getAgreeWithLicenseByDefault());
	}

	/**
	 * Create the controls
	 */
	public void createControls() {
		RadioGroup buttonGroup = ComponentFactory.createButtonGroup();

		promptLabel = new TextLabel();

		// The viewer comes from the action, so updatePrompt can later compare it by identity with
		// the one the action then returns.
		licenseViewer = ((LicenseAgrAction)super.action).getLicenseViewer();
		acceptRadio = ComponentFactory.createRadioButton(((LicenseAgrAction)super.action).getFirstOptionLabel());
		declineRadio = ComponentFactory.createRadioButton(((LicenseAgrAction)super.action).getSecondOptionLabel());

		buttonGroup.add(acceptRadio);
		buttonGroup.add(declineRadio);

		acceptRadio.setSelected(true);
		declineRadio.setSelected(false);

		acceptRadio.setFont(InstallerFonts.CHOICE);
		declineRadio.setFont(InstallerFonts.CHOICE);
		promptLabel.setFont(InstallerFonts.PROMPT);
	}

	// Applies the current prompt and, at runtime, the current license viewer.
	private void updatePrompt() {
		// When the label was never created and rebuilding on demand is allowed, the whole panel is
		// built first.
		if (promptLabel == null && Environment.REBUILD_ON_DEMAND) {
			buildPanel();
		}
		promptLabel.setLabelText(((LicenseAgrAction)super.action).getStepPrompt());

	    if (!Beans.isDesignTime()) {
			DocumentViewer freshViewer = ((LicenseAgrAction)super.action).getLicenseViewer();
			// Only a different viewer object triggers a swap: the old one is removed from the
			// content panel and the new one is added at row 1 with the same constraints
			// layoutComponents uses.
			if (freshViewer != licenseViewer) {
				super.contentPanel.remove((Component)licenseViewer);
				licenseViewer = null;
				licenseViewer = freshViewer;

				boolean requiresUserChoice = ((LicenseAgrAction)super.action).getRequiresUserChoice();
				int span = requiresUserChoice ? 1 : 0;
				super.contentPanel.addComponent((Component)licenseViewer,0,1,0,span,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.CENTER,1.0,1.0);
			}
		}
		else {
			// At design time the existing viewer is reloaded with the license text instead.
			updateLicenseText();
		}
	}

	public void updateLicenseText() {
		LicenseAgrAction licenseAgrAction = (LicenseAgrAction)super.action;
		if (licenseAgrAction.usesMessageText() || UiSettings.getUiMode() == 1) {
			// Console mode always shows the message text instead of a URL.
			String text = licenseAgrAction.getMessageText();
			// A null text, or a null URL below, falls back to the localized no-file message.
			if (text != null) {
				licenseViewer.setText(text);
			}
			else {
				licenseViewer.setText(LocaleStrings.getString("LicenseAgrUI.noFileSelected"));
			}
		}
		else {
			URL sourceURL = licenseAgrAction.getLicenseURL();
			if (sourceURL != null) {
				licenseViewer.setURL(sourceURL);
			}
			else {
				licenseViewer.setText(LocaleStrings.getString("LicenseAgrUI.noFileSelected"));
			}
		}
	}

	/**
	 * Lay out the components
	 */
	public void layoutComponents() {
		boolean requiresUserChoice = ((LicenseAgrAction)super.action).getRequiresUserChoice();
		// Rows: prompt at 0, viewer at 1 filling both directions and taking all extra weight,
		// radio group at 3.
		super.contentPanel.addComponent(promptLabel,0,0,0,1,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),GridBagConstraints.WEST,1.0,0.0);
		// The viewer's vertical span is 1 when a choice is required and 0 otherwise.
		int span = requiresUserChoice ? 1 : 0;
		super.contentPanel.addComponent((Component)licenseViewer,0,1,0,span,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.CENTER,1.0,1.0);
		if (requiresUserChoice) {
			GridBagPanel group = new GridBagPanel();
			// Inside the group, declineRadio sits above acceptRadio.
			group.addComponent((Component)declineRadio,0,0,0,1,GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.WEST,1.0,0);
			group.addComponent((Component)acceptRadio,0,1,0,1,GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.WEST,1.0,0);
				// Without the system registry, or with the compact layout, the group is centered
				// with no fill; otherwise it fills the width, aligned left with a 10-pixel left
				// inset.
				if (!Environment.USES_SYSTEM_REGISTRY || Environment.COMPACT_LAYOUT) {
					super.contentPanel.addComponent(group,0,3,0,1,GridBagConstraints.NONE,new Insets(5,0,0,0),GridBagConstraints.CENTER,0.0,0);	
				} else {
					super.contentPanel.addComponent(group,0,3,0,1,GridBagConstraints.HORIZONTAL,new Insets(5,10,0,0),GridBagConstraints.WEST,1.0,0);
				}
		}
	}

	/**
	 * Add the listeners
	 */
	private void addListeners() {
		licenseViewer.addKeyListener(new KeyAdapter() {
			private final LicenseAgrActionPanel panel = LicenseAgrActionPanel.this;
			public void keyReleased(KeyEvent event) {
				// Releasing Tab inside the viewer moves focus on to the next component.
				if (event.getKeyCode() == KeyEvent.VK_TAB) {
					panel.licenseViewer.transferFocus();
				}
			}
		});
		acceptRadio.addItemListener(this);
		declineRadio.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e) {
	    // Selections are not acted on at design time.
	    if (Beans.isDesignTime())
	        return;

		Component source = (Component)e.getSource();
		if (source == acceptRadio) {
			// Selecting acceptRadio disables Next and shows the warning dialog, building it on
			// first use with localized title, text and button labels.
			if (acceptRadio.isSelected()) {
			    AAMgr.getInstance().getAAFrame().getNavigationBar().getNextButton().setEnabled(false);		 
			    if (warningDialog == null) {
					warningDialog =	AlertFactory.createAlert(AwtUtil.getFrame((Component)super.contentPanel), LocaleStrings.getString("LicenseAgrUI.dialog.title"),
							LocaleStrings.getString("LicenseAgrUI.dialog.warnLbl"),
							LocaleStrings.getString("LicenseAgrUI.dialog.warnStr"));
					warningDialog.setCancelButtonLabel(LocaleStrings.getString("LicenseAgrUI.dialog.cancelButton"));
					warningDialog.setCancelButtonVisible(true);
					warningDialog.setDefaultButtonLabel(LocaleStrings.getString("LicenseAgrUI.dialog.okButton"));
					
					// The panel listens to the dialog so that actionPerformed receives its button
					// presses.
					warningDialog.addActionListener(this);
				}
				warningDialog.setVisible(true);
			}
		} else if (source == declineRadio) {
		    // Selecting declineRadio enables Next.
		    if (declineRadio.isSelected())
		        AAMgr.getInstance().getAAFrame().getNavigationBar().getNextButton().setEnabled(true);
		}
	}

	public void actionPerformed(ActionEvent event) {
		if ((Component)event.getSource() == warningDialog) {
			// A last button of 2 marks the install as cancelled in the status log and exits with
			// code 0; any other button leaves the page as it is.
			if (warningDialog.getLastButtonPressed() == 2) {
				IAStatusLog.getInstance().setInstallWasCancelled(true);
				getAction().getInstaller().exit(0);
			}
		}
	}

	public String getTitleProxy() {
		return ((LicenseAgrAction)super.action).getTitle();
	}
}
