/*
 * Builds the designer form for the console variant of the license agreement action: title, step
 * prompt, and a choice between an installed resource file and an existing file path. The
 * constructor creates the components, lays them out in rows and registers this object as their
 * listener, and refresh later fills them from the action. Text edits and radio clicks are written
 * straight to the action through setProperty; choosing a file or switching the source calls
 * refreshDisplay, which re-reads the action and sets field text, colors and enabled states from
 * the stored agreementFileType.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;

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
import unnamed.NoteLabel;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;

/**
 * Handles both its button and radio events and its text-field events, telling sources apart by
 * identity.
 */
public class ALicenseAgrActionConsole extends ActionDashboard implements
		ActionListener, TextChangeListener {

	public CustomizerButton chooseFileButton;

	public CustomizerLabel titleLabel;

	public CustomizerLabel promptLabel;

	public CustomizerLabel licenseTextSourceLabel;

	public CustomizerRadioButton installedFileRadio;

	public CustomizerRadioButton existingFileRadio;

	public CustomizerTextField titleField;

	public CustomizerTextField stepPromptField;

	public CustomizerTextField installedFileField;

	public CustomizerTextField existingFileField;

	public NoteLabel htmlSupportLabel;

	private ButtonGroup sourceGroup;

	/**
	 * Cached typed view of the dashboard's action, reassigned at the start of refresh and
	 * refreshDisplay because actionPerformed calls refreshDisplay directly.
	 */
	private LicenseAgrActionConsole consoleAction;

	private PropertyChangeSupport changeSupport = null;

	/**
	 * initComponents must run before the layout and listener steps, which dereference its fields;
	 * LayoutUtil.apply runs after all components are placed.
	 */
	public ALicenseAgrActionConsole(String title) {
		super(title);
		this.setFont(CustomizerFonts.DEFAULT_FONT);
		this.initComponents();
		this.layoutComponents();
		this.addListeners();
		LayoutUtil.apply(this.layout);
	}

	public ALicenseAgrActionConsole() {
		this(LicenseAgrActionConsole.DISPLAY_NAME);
	}

	public void initComponents() {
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
		this.installedFileRadio = new CustomizerRadioButton(LocalizedStrings
				.getString("Designer.Customizer.installedFile"));
		this.existingFileRadio = new CustomizerRadioButton(LocalizedStrings
				.getString("Designer.Customizer.existingFile"));
		this.htmlSupportLabel = new NoteLabel(LocalizedStrings
				.getString("Designer.Customizer.ALicenseAgrAction.consoleSupportsHTMLandTXT"));
		// Both path fields use the no-argument constructor, unlike the title and prompt fields,
		// which get a width of 35.
		this.installedFileField = new CustomizerTextField();
		this.existingFileField = new CustomizerTextField();
		// The installed-file path comes only from the file chooser.
		this.installedFileField.setEditable(false);
		this.sourceGroup = new ButtonGroup();
		this.sourceGroup.add(this.installedFileRadio);
		this.sourceGroup.add(this.existingFileRadio);
	}

	public void layoutComponents() {
		Container container = new CustomizerPanel();
		// With one fixed row and a single button, GridLayout gives that button the container's
		// whole width.
		container.setLayout(new GridLayout(1, 2, 5, 0));
		container.add(this.chooseFileButton);
		// Row counter, advanced only on the last component of each row so labels and their fields
		// share a row value.
		int i = 0;
		super.layout.addComponent(this.titleLabel, 0, i, 1, 1, 0, new Insets(
				10, 10, 0, 0), 17, 0, 0.0D);
		super.layout.addComponent(this.titleField, 1, i++, 0, 1, 2, new Insets(
				10, 5, 0, 10), 17, 1.0D, 0.0D);
		super.layout.addComponent(this.promptLabel, 0, i, 1, 1, 0, new Insets(
				5, 10, 0, 0), 17, 0, 0.0D);
		super.layout.addComponent(this.stepPromptField, 1, i++, 0, 1, 2,
				new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
		super.layout.addComponent(this.licenseTextSourceLabel, 0, i++, 0, 1, 2,
				new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
		super.layout.addComponent(this.installedFileRadio, 0, i, 1, 1, 0,
				new Insets(3, 30, 0, 0), 17, 0, 0.0D);
		super.layout.addComponent(this.installedFileField, 1, i, 1, 1, 2,
				new Insets(3, 5, 0, 0), 17, 1.0D, 0.0D);
		super.layout.addComponent(container, 2, i++, 0, 1, 2, new Insets(3, 5,
				0, 10), 17, 0, 0.0D);
		super.layout.addComponent(this.existingFileRadio, 0, i, 1, 1, 0,
				new Insets(3, 30, 0, 0), 17, 0, 0.0D);
		super.layout.addComponent(this.existingFileField, 1, i++, 0, 1, 2,
				new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
		super.layout.addComponent(this.htmlSupportLabel, 1, i++, 0, 1, 2,
				new Insets(-1, 5, 0, 0), 17, 1.0D, 0.0D);
		super.layout.addComponent(new CustomizerPanel(), 0, i++, 0, 0, 1, new Insets(
				10, 0, 0, 0), 17, 1.0D, 1.0D);
	}

	/**
	 * Both path fields get text listeners, so either field's text can reach the action through
	 * onTextChanged.
	 */
	public void addListeners() {
		this.installedFileRadio.addActionListener(this);
		this.existingFileRadio.addActionListener(this);
		this.installedFileField.addTextListener(this);
		this.existingFileField.addTextListener(this);
		this.titleField.addTextListener(this);
		this.stepPromptField.addTextListener(this);
		this.chooseFileButton.addActionListener(this);
	}

	/**
	 * The step prompt is loaded only here; refreshDisplay sets title and paths but leaves the
	 * prompt alone.
	 */
	public void refresh() {
		this.consoleAction = (LicenseAgrActionConsole) super.action;
		this.stepPromptField.setText(this.consoleAction.getStepPrompt());
		this.refreshDisplay();
	}

	public void refreshDisplay() {
		this.consoleAction = (LicenseAgrActionConsole) super.action;
		// agreement file type 1 means the text comes from an existing file path
		boolean existingEnabled = (this.consoleAction.getAgreementFileType() == 1);
		// A source type of 1 enables the existing-file field and disables the installed-file field
		// and chooser; any other value does the opposite.
		this.installedFileRadio.setSelected(!existingEnabled);
		this.installedFileField.setEnabled(!existingEnabled);
		this.installedFileField.setEditable(false);
		this.chooseFileButton.setEnabled(!existingEnabled);
		this.existingFileRadio.setSelected(existingEnabled);
		this.existingFileField.setEnabled(existingEnabled);
		// A null or blank title shows the console default title in the error color without
		// changing the action.
		String titleV = this.consoleAction.getTitle();
		if (titleV != null && !titleV.trim().equals("")) {
			this.titleField.setText(titleV);
			this.titleField.setForeground(CustomizerColors.normalColor());
		} else {
			this.titleField.setText(InstallConsoleAction.DEFAULT_TITLE);
			this.titleField.setForeground(CustomizerColors.errorColor());
		}
		// An unset resource name shows the placeholder in the error color; otherwise directory and
		// name are joined with the platform separator and shortened.
		String v2 = this.consoleAction.getResourceName();
		if (v2 == null || "".equals(v2.trim())) {
			this.installedFileField
					.setText(LocalizedStrings
							.getString("Designer.Customizer.ALicenseAgrAction.noLicenseAgreementFileSelected"));
			this.installedFileField.setForeground(CustomizerColors.errorColor());
		} else {
			this.installedFileField
					.setText(PathUtil.shortenPath(this.consoleAction
							.getResourcePath()
							+ File.separator + v2));
			this.installedFileField.setForeground(CustomizerColors.normalColor());
		}
		// The variable is reused for the existing path, which is shown in full rather than
		// shortened and shares the same placeholder text.
		v2 = this.consoleAction.getExistingFilePath();
		if (v2 == null || "".equals(v2.trim())) {
			this.existingFileField
					.setText(LocalizedStrings
							.getString("Designer.Customizer.ALicenseAgrAction.noLicenseAgreementFileSelected"));
			this.existingFileField.setForeground(CustomizerColors.errorColor());
		} else {
			this.existingFileField.setText(v2);
			this.existingFileField.setForeground(CustomizerColors.normalColor());
		}
	}

	/**
	 * Each text edit is stored immediately on the action; only a title edit also calls
	 * notifyChanged.
	 */
	public void onTextChanged(TextChangeEvent Event) {
		Component src = (Component) Event.getSource();
		if (src == this.titleField) {
			this.setProperty(super.action, "title", null, this.titleField
					.getText());
			// Clears the error color left by a blank title in refreshDisplay.
			this.titleField.setForeground(CustomizerColors.normalColor());
			this.notifyChanged();
		} else if (src == this.stepPromptField)
			this.setProperty(super.action, "stepPrompt", null,
					this.stepPromptField.getText());
		else if (src == this.existingFileField) {
			this.setProperty(super.action, "existingFilePath", null,
					this.existingFileField.getText());
		} else if (src == this.installedFileField)
			this.setProperty(super.action, "installedFilePath", null,
					this.installedFileField.getText());
	}

	/**
	 * Opens a file chooser for the choose button and stores the source type for either radio
	 * click.
	 */
	public void actionPerformed(ActionEvent e) {
		Component src = (Component) e.getSource();
		if (src == this.chooseFileButton) {
			FileChooserDialog fileChooser = new FileChooserDialog(LocalizedStrings
					.getString("Designer.Customizer.ALicenseAgrAction.selectLicense"),
					0);
			String filters[] = { ".txt", ".html", ".htm" };
			fileChooser
					.addFilters(
							filters,
							LocalizedStrings
									.getString("Designer.Customizer.ALicenseAgrAction.commonLicenseFormants"));
			fileChooser.showDialogFor(WindowUtil
					.ownerOf(ALicenseAgrActionConsole.this));
			String name = fileChooser.getSelectedFileName();
			// Dismissing the chooser without a name leaves the action untouched.
			if (name != null && !name.equals("")) {
				this.setProperty(super.action, "resourcePath", null, fileChooser
						.getDirectoryPath());
				this.setProperty(super.action, "resourceName", null, name);
				this.refreshDisplay();
			}
		} else if (src == this.existingFileRadio
				|| src == this.installedFileRadio) {
			// Stores 1 for the existing-file radio and 0 otherwise, then refreshDisplay swaps
			// which controls are enabled.
			int radio = this.existingFileRadio.isSelected() ? 1 : 0;
			this.setProperty(super.action, "agreementFileType", null,
					new Integer(radio));
			this.refreshDisplay();
		}
	}
}
