/*
 * Builds the designer form for a license agreement action: title, step prompt, where the license
 * text comes from (a chosen resource file or an existing file path), whether HTML links open
 * externally, and the default accept or decline choice. The constructor creates the components,
 * places them in rows, then registers this object as their listener, while refresh later copies
 * the bound action's values into them. Each user edit is written straight to the action through
 * setProperty in onTextChanged or actionPerformed. Edits that change the source type or chosen
 * file call refreshDisplay so enabled states and path text follow the stored values, and
 * updateOpenLinks enables the link checkbox only for HTML file names.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.installpanels.ImportantNoteActionPanel;
import com.zerog.ia.installer.installpanels.LicenseAgrActionPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.WindowUtil;
import unnamed.PathUtil;
import unnamed.CustomizerButton;
import unnamed.CustomizerColors;
import unnamed.CustomizerFonts;
import unnamed.FileChooserDialog;
import unnamed.CustomizerPanel;
import unnamed.CustomizerLabel;
import unnamed.LayoutUtil;
import unnamed.CustomizerRadioButton;
import unnamed.CustomizerTextField;
import unnamed.TextChangeListener;
import unnamed.CustomizerCheckBox;
import unnamed.NoteLabel;
import unnamed.TextChangeEvent;
import unnamed.Features;
import unnamed.PreviewDialog;
import unnamed.LocalizedStrings;

/**
 * Listens to its own controls through both ActionListener and TextChangeListener, telling sources
 * apart by identity comparison in the two handlers.
 */
public class ALicenseAgrAction extends InstallPanelActionDashboard implements ActionListener,
		TextChangeListener {

	public CustomizerButton chooseFileButton;

	public CustomizerButton previewButton;

	public CustomizerRadioButton agreeRadio;

	public CustomizerRadioButton disagreeRadio;

	/**
	 * existingFileRadio and pathRadio form sourceGroup, so at most one is selected, and
	 * refreshDisplay re-derives both from the action's sourceFileType.
	 */
	public CustomizerRadioButton existingFileRadio;

	public CustomizerRadioButton pathRadio;

	public CustomizerLabel titleLabel;

	public CustomizerLabel promptLabel;

	public CustomizerLabel licenseTextSourceLabel;

	public CustomizerLabel defaultAcceptanceLabel;

	public ButtonGroup acceptanceGroup;

	public ButtonGroup sourceGroup;

	public CustomizerTextField titleField;

	public CustomizerTextField stepPromptField;

	/**
	 * Display-only: it stays non-editable and gets no text listener, so its text changes only
	 * through refreshDisplay after a file is chosen.
	 */
	public CustomizerTextField resourcePathField;

	public CustomizerTextField existingFilePathField;

	public NoteLabel htmlSupportLabel;

	public CustomizerCheckBox openLinksCheckBox;

	public CustomizerPanel acceptancePanel;

	private PropertyChangeSupport changeSupport = null;

	/**
	 * The order matters: the layout and listener steps dereference the fields createComponents
	 * assigns, and LayoutUtil.apply runs last so it sees every added component; action values are
	 * not loaded here but in refresh.
	 */
	public ALicenseAgrAction(String title) {
		super(title);
		this.setFont(CustomizerFonts.DEFAULT_FONT);
		this.createComponents();
		this.layoutTabs();
		this.updateTabStates();
		LayoutUtil.apply(this.layout);
	}

	/**
	 * Uses the action's display name as the dashboard title.
	 */
	public ALicenseAgrAction() {
		this(LicenseAgrAction.DISPLAY_NAME);
	}

	public void createComponents() {
		this.titleLabel = new CustomizerLabel(LocalizedStrings
				.getString("Designer.Customizer.title"));
		this.titleField = new CustomizerTextField(35);
		this.promptLabel = new CustomizerLabel(LocalizedStrings
				.getString("Designer.Customizer.prompt"));
		this.stepPromptField = new CustomizerTextField(35);
		this.licenseTextSourceLabel = new CustomizerLabel(LocalizedStrings
				.getString("Designer.Customizer.ALicenseAgrAction.licenseTextSource"));
		this.chooseFileButton = new CustomizerButton(LocalizedStrings
				.getString("Designer.Customizer.chooseFile"));
		this.previewButton = new CustomizerButton(LocalizedStrings
				.getString("Designer.Customizer.preview"));
		this.pathRadio = new CustomizerRadioButton(LocalizedStrings
				.getString("Designer.Customizer.path"));
		this.existingFileRadio = new CustomizerRadioButton(LocalizedStrings
				.getString("Designer.Customizer.existingFile"));
		this.sourceGroup = new ButtonGroup();
		this.sourceGroup.add(this.pathRadio);
		this.sourceGroup.add(this.existingFileRadio);
		this.resourcePathField = new CustomizerTextField(30);
		// The resource path is set only through the file chooser, which stores directory and name
		// separately.
		this.resourcePathField.setEditable(false);
		this.existingFilePathField = new CustomizerTextField(30);
		this.defaultAcceptanceLabel = new CustomizerLabel(
				LocalizedStrings
						.getString("Designer.Customizer.ALicenseAgrAction.defaultAcceptanceForLicense"));
		this.htmlSupportLabel = new NoteLabel(
				LocalizedStrings
						.getString("Designer.Customizer.ALicenseAgrAction.panelSupportsHTMLandTXT"));
		this.acceptanceGroup = new ButtonGroup();
		this.agreeRadio = new CustomizerRadioButton(LocalizedStrings
				.getString("Designer.Customizer.ALicenseAgrAction.agree"),
				false);
		this.disagreeRadio = new CustomizerRadioButton(LocalizedStrings
				.getString("Designer.Customizer.ALicenseAgrAction.disagree"),
				false);
		// Grouping makes the two acceptance choices exclusive, and refresh always selects one of
		// them from the action's boolean.
		this.acceptanceGroup.add(this.agreeRadio);
		this.acceptanceGroup.add(this.disagreeRadio);
		// Only the label text depends on the feature check; both variants drive the same
		// openExternalLinks property.
		if (Features.supports(17))
			this.openLinksCheckBox = new CustomizerCheckBox(
					LocalizedStrings
							.getString("Designer.Customizer.ALicenseAgrAction.openHTMLlinksInBrowser"));
		else
			this.openLinksCheckBox = new CustomizerCheckBox(
					LocalizedStrings
							.getString("Designer.Customizer.ALicenseAgrAction.openHTMLswingLinksInBrowser"));
	}

	public void layoutTabs() {
		// GridLayout with one fixed row gives the choose and preview buttons equal widths,
		// separated by a 5 pixel gap.
		Container container = new CustomizerPanel();
		container.setLayout(new GridLayout(1, 2, 5, 0));
		container.add(this.chooseFileButton);
		container.add(this.previewButton);

		this.acceptancePanel = new CustomizerPanel();
		this.acceptancePanel.setLayout(new GridLayout(1, 2, 5, 0));
		this.acceptancePanel.add(this.agreeRadio);
		this.acceptancePanel.add(this.disagreeRadio);

		// Row counter: it is post-incremented only on the last component of each row, so a label
		// and the field after it share a row value.
		int i = 0;

		this.layout.addComponent(this.titleLabel, 0, i, 1, 1, 0, new Insets(10,
				10, 0, 0), 17, 0, 0.0D);
		this.layout.addComponent(this.titleField, 1, i++, 0, 1, 2,
				new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
		this.layout.addComponent(this.promptLabel, 0, i, 1, 1, 0, new Insets(5,
				10, 0, 0), 17, 0, 0.0D);
		this.layout.addComponent(this.stepPromptField, 1, i++, 0, 1, 2,
				new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
		this.layout.addComponent(this.licenseTextSourceLabel, 0, i++, 0, 1, 2,
				new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
		this.layout.addComponent(this.pathRadio, 0, i, 1, 1, 0, new Insets(3,
				30, 0, 0), 17, 0, 0.0D);
		this.layout.addComponent(this.resourcePathField, 1, i, 1, 1, 2,
				new Insets(3, 5, 0, 0), 17, 1.0D, 0.0D);
		this.layout.addComponent(container, 2, i++, 0, 1, 2, new Insets(3, 5,
				0, 10), 17, 0, 0.0D);
		// When the feature check fails the existing-file row is skipped and i is not advanced, so
		// every later row moves up by one; the radio stays in sourceGroup and keeps its listener.
		if (Features.supports(Features.SOURCE_FLAG)) {
			this.layout.addComponent(this.existingFileRadio, 0, i, 1, 1, 0,
					new Insets(3, 30, 0, 0), 17, 0, 0.0D);
			this.layout.addComponent(this.existingFilePathField, 1, i++, 0, 1,
					2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
		}
		this.layout.addComponent(this.htmlSupportLabel, 1, i++, 0, 1, 2,
				new Insets(-1, 5, 0, 0), 17, 1.0D, 0.0D);
		this.layout.addComponent(this.openLinksCheckBox, 0, i++, 0, 1, 2,
				new Insets(1, 30, 0, 10), 17, 1.0D, 0.0D);
		this.layout.addComponent(this.defaultAcceptanceLabel, 0, i++, 0, 1, 2,
				new Insets(3, 10, 0, 10), 17, 0, 0.0D);
		this.layout.addComponent(this.acceptancePanel, 0, i++, 0, 1, 0,
				new Insets(3, 30, 0, 10), 17, 1.0D, 0.0D);
		// A trailing empty panel is added after the last real row and is the only component given
		// 1.0 for both of the final two arguments.
		this.layout.addComponent(new CustomizerPanel(), 0, i++, 0, 0, 1, new Insets(10,
				0, 0, 0), 17, 1.0D, 1.0D);
	}

	/**
	 * Only registers listeners; refreshDisplay is what actually updates enabled and selected
	 * states.
	 */
	public void updateTabStates() {
		this.titleField.addTextListener(this);
		this.stepPromptField.addTextListener(this);
		this.chooseFileButton.addActionListener(this);
		this.previewButton.addActionListener(this);
		this.openLinksCheckBox.addActionListener(this);
		this.agreeRadio.addActionListener(this);
		this.disagreeRadio.addActionListener(this);
		this.pathRadio.addActionListener(this);
		this.existingFileRadio.addActionListener(this);
		this.existingFilePathField.addTextListener(this);
	}

	/**
	 * Writes each text edit straight to the matching action property, so there is no separate
	 * apply step.
	 */
	public void onTextChanged(TextChangeEvent Event) {
		Component src = (Component) Event.getSource();
		if (src == this.titleField) {
			this.setProperty(this.action, "title", null, this.titleField
					.getText());
			// Clears the error color refreshDisplay sets for a blank title, since the user is now
			// supplying one.
			this.titleField.setForeground(CustomizerColors.normalColor());
			this.notifyChanged();
		} else if (src == this.stepPromptField)
			this.setProperty(this.action, "stepPrompt", null,
					this.stepPromptField.getText());
		else if (src == this.existingFilePathField) {
			// The raw typed text is stored unshortened, and updateOpenLinks is fed the same text
			// so the checkbox follows the extension while typing, for example enabling as soon as
			// the text ends in .htm.
			this.setProperty(this.action, "existingFilePath", null,
					this.existingFilePathField.getText());
			this.existingFilePathField.setForeground(CustomizerColors.normalColor());
			this.updateOpenLinks(this.existingFilePathField.getText());
		}
	}

	/**
	 * Handles buttons, radios and the checkbox; radio clicks store a value derived from the
	 * current selection rather than from which radio fired.
	 */
	public void actionPerformed(ActionEvent e) {
		Component src = (Component) e.getSource();
		if (src == this.chooseFileButton) {
			FileChooserDialog fileChooser = new FileChooserDialog(LocalizedStrings
					.getString("Designer.Customizer.ALicenseAgrAction.selectLicense"),
					0);
			// Offers plain text and the two HTML extensions that updateOpenLinks later recognizes.
			String filters[] = { ".txt", ".html", ".htm" };
			fileChooser
					.addFilters(
							filters,
							LocalizedStrings
									.getString("Designer.Customizer.ALicenseAgrAction.commonLicenseFormants"));
			fileChooser.showDialogFor(WindowUtil
					.ownerOf(ALicenseAgrAction.this));
			String name = fileChooser.getSelectedFileName();
			// A null or empty name leaves the action unchanged, such as when the dialog is
			// dismissed without a choice.
			if (name != null && !name.equals("")) {
				// Directory and name are kept separately; refreshDisplay joins them, for example
				// "/docs" and "license.txt" display as "/docs/license.txt" where the separator is
				// '/'.
				this.setProperty(this.action, "resourcePath", null, fileChooser
						.getDirectoryPath());
				this.setProperty(this.action, "resourceName", null, name);
				this.refreshDisplay();
			}
		} else if (src == this.previewButton) {
			ZGInstallPanelProxy preview = null;
			String context = null;
			// ImportantNoteAction gets its own preview panel and caption; every other action is
			// previewed as a license agreement panel.
			if (this.action instanceof ImportantNoteAction) {
				preview = new ImportantNoteActionPanel(
						(ImportantNoteAction) this.action);
				context = LocalizedStrings
						.getString("Designer.Customizer.ALicenseAgrAction.importantNotePreview");
			} else {
				preview = new LicenseAgrActionPanel(
						(LicenseAgrAction) this.action);
				context = LocalizedStrings
						.getString("Designer.Customizer.ALicenseAgrAction.licensePreview");
			}
			// The file to preview is resolved by AAMgr from the action, and the label index passed
			// with it comes from the same action.
			String filePath = AAMgr.getLicenseFilePath((LicenseAgrAction) this.action);
			PreviewDialog.showInstallDialog(this, context, this.getInstallContext()
					.getInstallFrameConfigurator(), preview.getPanel(),
					filePath, this.getInstallContext().getInstallLabels(),
					((LicenseAgrAction) this.action).getLabelIndex());
		} else if (src == this.agreeRadio || src == this.disagreeRadio)
			this.setProperty(this.action, "agreeWithLicenseByDefault", null,
					new Boolean(this.agreeRadio.isSelected()));
		else if (src == this.openLinksCheckBox)
			this.setProperty(this.action, "openExternalLinks", null,
					new Boolean(this.openLinksCheckBox.isSelected()));
		else if (src == this.pathRadio || src == this.existingFileRadio) {
			// Either radio's event stores 1 when the existing-file radio is selected and 0
			// otherwise, then refreshDisplay swaps which controls are enabled.
			this.setProperty(this.action, "sourceFileType", null, new Integer(
					this.existingFileRadio.isSelected() ? 1 : 0));
			this.refreshDisplay();
		}
	}

	/**
	 * The base refresh runs first; the acceptance radios are set only here, because refreshDisplay
	 * never touches them.
	 */
	public void refresh() {
		super.refresh();
		// Selecting one button of acceptanceGroup deselects the other, so a single call per branch
		// is enough.
		if (((LicenseAgrAction) this.action).getAgreeWithLicenseByDefault())
			this.agreeRadio.setSelected(true);
		else
			this.disagreeRadio.setSelected(true);
		this.refreshDisplay();
	}

	/**
	 * Rebuilds every path, title and enabled state from the action, so it can be called after any
	 * stored change without first reading the controls.
	 */
	public void refreshDisplay() {
		LicenseAgrAction a = (LicenseAgrAction) this.action;
		// source file type 1 means the text comes from an existing file path
		boolean existingEnabled = (a.getSourceFileType() == 1);
		// The path-based controls and the existing-file controls are enabled exclusively of each
		// other, with preview available only for the resource file.
		this.pathRadio.setSelected(!existingEnabled);
		this.resourcePathField.setEnabled(!existingEnabled);
		this.resourcePathField.setEditable(false);
		this.chooseFileButton.setEnabled(!existingEnabled);
		this.previewButton.setEnabled(!existingEnabled);
		this.existingFileRadio.setSelected(existingEnabled);
		this.existingFilePathField.setEnabled(existingEnabled);

		// A null or blank title displays the default title in the error color, but the action
		// itself is not changed here.
		String titleV = a.getTitle();
		if (titleV != null && !titleV.trim().equals("")) {
			this.titleField.setText(titleV);
			this.titleField.setForeground(CustomizerColors.normalColor());
		} else {
			this.titleField.setText(InstallPanelAction.DEFAULT_TITLE);
			this.titleField.setForeground(CustomizerColors.errorColor());
		}
		this.stepPromptField.setText(a.getStepPrompt());
		// An empty existing path shows a placeholder in the error color instead of the path; a set
		// path is shortened for display.
		String existingFileV = a.getExistingFilePath();
		if (existingFileV == null || "".equals(existingFileV.trim())) {
			this.existingFilePathField.setText(LocalizedStrings
					.getString("Designer.Customizer.noPathSelected"));
			this.existingFilePathField.setForeground(CustomizerColors.errorColor());
		} else {
			this.existingFilePathField.setText(PathUtil
					.shortenPath(existingFileV));
			this.existingFilePathField.setForeground(CustomizerColors.normalColor());
		}
		// Only the resource name decides whether a file counts as chosen; the directory is just
		// prefixed when shown.
		String v = a.getResourceName();
		if (v == null || "".equals(v.trim())) {
			this.resourcePathField
					.setText(LocalizedStrings
							.getString("Designer.Customizer.ALicenseAgrAction.noLicenseAgreementFileSelected"));
			this.resourcePathField.setForeground(CustomizerColors.errorColor());
		} else {
			this.resourcePathField.setText(PathUtil
					.shortenPath(a.getResourcePath() + File.separator + v));
			this.resourcePathField.setForeground(CustomizerColors.normalColor());
		}
		// The checkbox is judged by the file of the active source: the existing path when
		// sourceFileType is 1, otherwise the resource name.
		this.updateOpenLinks(existingEnabled ? existingFileV : v);
	}

	/**
	 * The checkbox's checked state always mirrors the action, and only its enabled state depends
	 * on the name passed in.
	 */
	public void updateOpenLinks(String resourceName) {
		LicenseAgrAction a = (LicenseAgrAction) this.action;
		this.openLinksCheckBox.setSelected(a.getOpenExternalLinks());
		// only HTML sources can contain links
		if (resourceName != null) {
			// Case and surrounding spaces are ignored, so " License.HTML " becomes "license.html"
			// and enables the box; null or any other extension disables it.
			resourceName = resourceName.toLowerCase().trim();
			this.openLinksCheckBox.setEnabled(resourceName.endsWith(".html")
					|| resourceName.endsWith(".htm"));
		} else {
			this.openLinksCheckBox.setEnabled(false);
		}
	}
}
