/*
 * Shows and edits a project's installer title, installer name, product name, install-log options
 * and build output location in one task panel. createUI builds every widget, then calls
 * layoutFields and addListeners, so both helpers need the fields to exist already. a() copies
 * values from the object s() returns into the widgets. Text edits come back through
 * a(TaskFieldEvent) and clicks through actionPerformed, and each hands a property name and its new
 * value to the inherited a(...) call. The build-location widgets exist only when
 * ZeroGq.a(ZeroGq.af) is true, and the log group is laid out only when ZeroGq.a(ZeroGq.z) is true.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import unnamed.TaskMessageDialog;
import unnamed.TaskGuiUtil;
import unnamed.ProjectInfoGridBagPanel;
import unnamed.TaskSizedButton;
import unnamed.TaskFonts;
import unnamed.TaskFolderChooser;
import unnamed.TaskFillerPanel;
import unnamed.TaskLabel;
import unnamed.TaskStyler;
import unnamed.TaskRadioButton;
import unnamed.TaskGroupBorder;
import unnamed.TaskTextField;
import unnamed.TaskColors;
import unnamed.TaskPanelSettings;
import unnamed.TaskFieldListener;
import unnamed.TaskCheckBox;
import unnamed.TaskFieldEvent;
import unnamed.ZeroGq;
import unnamed.KeyedStrings;

public class TProjInfo extends TaskCustomizer implements ActionListener, TaskFieldListener{
	private TaskLabel installerTitleLabel;
	private TaskLabel installerNameLabel;
	private TaskLabel uniqueIdLabel;
	private TaskLabel titleBarLabel;
	private TaskTextField installerNameField;
	private TaskTextField installerTitleField;

	private TaskCheckBox logEnabledBox;
	private TaskCheckBox logUninstallBox;
	private TaskRadioButton plainTextButton;
	private TaskRadioButton xmlButton;
	/**
	 * Holds the XML and plain-text buttons so that only one of them can be selected at a time.
	 */
	private ButtonGroup formatGroup = new ButtonGroup();

	private TaskLabel saveLocationLabel;
	private TaskTextField saveLocationField;
	private TaskLabel buildLocationLabel;
	private TaskTextField buildLocationField;
	private TaskLabel lastSavedLabel;
	private TaskSizedButton chooseButton;
	private TaskSizedButton defaultButton;

	private TaskTextField lastSavedField;
	private TaskLabel lastBuiltLabel;
	private TaskTextField lastBuiltField;
	private TaskLabel productNameLabel;
	private TaskTextField productNameField;

	/**
	 * The installer-name warning dialog while it is open. It is null at all other times, and a
	 * second dialog is only built while this is null.
	 */
	private TaskMessageDialog nameWarningDialog;
	/**
	 * Set once the installer-name dialog has closed, so that warning appears at most once per
	 * instance.
	 */
	private boolean nameWarningDone;
	/**
	 * True from the moment the warning thread starts until its dialog returns, which blocks a
	 * second dialog from keystrokes typed meanwhile.
	 */
	private boolean nameWarningPending = false;
	/**
	 * Set after the first product-name warning so that later edits skip the check.
	 */
	private boolean productNameWarned = false;

  private boolean reserved = false;
	public TProjInfo(ZGTaskButton b, DesignerHost host){
		super(b, host);
	}
	public void createUI(){
		super.f = TaskPanelSettings.plainSettings();
		setForeground(Color.black);
		setBackground (TaskColors.taskBackground);
		setFont (TaskFonts.taskFont);


		installerTitleLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.installerTitle"));
		installerTitleField = new TaskTextField();
		installerNameLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.installerName"));
		installerNameField = new TaskTextField();
		productNameLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.productName"));
		productNameField = new TaskTextField();

		uniqueIdLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.uniqeID"), SwingConstants.LEFT);

		logEnabledBox = new TaskCheckBox(KeyedStrings.getText("Designer.Customizer.TProjInfo.generateInstallLog"));
		logUninstallBox = new TaskCheckBox(KeyedStrings.getText("Designer.Customizer.TProjInfo.uninstallInstallLog"));
		plainTextButton = new TaskRadioButton(KeyedStrings.getText("Designer.Customizer.TProjInfo.plaintTextFormat"));
		xmlButton = new TaskRadioButton(KeyedStrings.getText("Designer.Customizer.TProjInfo.xmlFormat"));

		saveLocationLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.saveLocation"));
		saveLocationField = new TaskTextField();
		// The save location is shown here but cannot be typed into. Only a() and
		// updateBuildLocation write these read-only fields.
		saveLocationField.setEditable(false);

		// chooseButton and defaultButton are created only in this branch, so they stay null when
		// the check fails. actionPerformed tests them for null before comparing.
		if (ZeroGq.a(ZeroGq.af)) {
			buildLocationLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.buildLocation"));
			buildLocationField = new TaskTextField();
			buildLocationField.setEditable(false);
			String[] buttonLabels = new String[] {
				"  " + KeyedStrings.getText("Designer.Customizer.choose") + "  ",
				KeyedStrings.getText("Designer.Customizer.default")
			};
			// Each button gets its own text plus the full label array.
			chooseButton = new TaskSizedButton(buttonLabels[0], buttonLabels);
			defaultButton = new TaskSizedButton(buttonLabels[1], buttonLabels);
		}

		lastSavedLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.lastSaved"));
		lastSavedField = new TaskTextField();
		lastSavedField.setEditable(false);

		lastBuiltLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.lastBuilt"));
		lastBuiltField = new TaskTextField();
		lastBuiltField.setEditable(false);
		formatGroup.add(xmlButton);
		formatGroup.add(plainTextButton);
		titleBarLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TProjInfo.displayedOnTitleBar"));
		titleBarLabel.setFont(TaskFonts.hintFont);
		// Layout and listener wiring must come after all widgets exist, because both methods
		// dereference these fields.
		layoutFields();
		addListeners();
		TaskStyler.stylePanel(this);
	}
	private void addListeners(){
		installerTitleField.addFieldTextListener(this);
		installerNameField.addFieldTextListener(this);
		productNameField.addFieldTextListener(this);
		if (ZeroGq.a(ZeroGq.af)) {
			chooseButton.addActionListener(this);
			defaultButton.addActionListener(this);
		}
		logEnabledBox.addActionListener(this);
		logUninstallBox.addActionListener(this);
		plainTextButton.addActionListener(this);
		xmlButton.addActionListener(this);
	}
	private void layoutFields(){
		// Counts the rows of the outer grid. Each optional group takes a row only when it is
		// added, so the filler always ends up last.
		int row = 0;
		ProjectInfoGridBagPanel projectInfoComponent = new ProjectInfoGridBagPanel();
		projectInfoComponent.setBorder(BorderFactory.createTitledBorder(
			new TaskGroupBorder(),
			" "+KeyedStrings.getText("Designer.Customizer.TProjInfo.projectInfo")+" ",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			TaskFonts.groupTitleFont));

		// The installer name and product name rows start at row 2, because row 1 holds
		// titleBarLabel as a hint under the title field.
		projectInfoComponent.a(installerTitleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		projectInfoComponent.a(installerTitleField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
		projectInfoComponent.a(titleBarLabel, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
		projectInfoComponent.a(installerNameLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 10, 0), GridBagConstraints.WEST, 0, 0);
		projectInfoComponent.a(installerNameField, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 10, 10), GridBagConstraints.WEST, 1, 0);
		projectInfoComponent.a(productNameLabel, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		projectInfoComponent.a(productNameField, 1, 3, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

		ProjectInfoGridBagPanel dateComponent = new ProjectInfoGridBagPanel();
		// The saved date, built label and built date share a single row that sits beside
		// lastSavedLabel.
		dateComponent.a(lastSavedField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1, 0);
		dateComponent.a(lastBuiltLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), GridBagConstraints.WEST, 0, 0);
		dateComponent.a(lastBuiltField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1, 0);


		ProjectInfoGridBagPanel locationComponent = new ProjectInfoGridBagPanel();
		locationComponent.setBorder(BorderFactory.createTitledBorder(
			new TaskGroupBorder(),
			" "+KeyedStrings.getText("Designer.Customizer.TProjInfo.projectLocations")+" ",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			TaskFonts.groupTitleFont));

		locationComponent.a(saveLocationLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		locationComponent.a(saveLocationField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
		// Without the build-location widgets, row 1 of this grid stays empty and lastSavedLabel
		// still sits in row 2.
		if (ZeroGq.a(ZeroGq.af)) {
			locationComponent.a(buildLocationLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
			locationComponent.a(buildLocationField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1, 0);
			locationComponent.a(chooseButton, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
			locationComponent.a(defaultButton, 3, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 0, 0);
		}
		locationComponent.a(lastSavedLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), GridBagConstraints.WEST, 0, 0);
		locationComponent.a(dateComponent, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), GridBagConstraints.WEST, 1, 0);

		// row++ gives the project group row 0 and the location group row 1.
		a(projectInfoComponent, 0, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
		a(locationComponent, 0, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

		// The log group only enters the layout here, yet addListeners registers its boxes in every
		// case.
		if (ZeroGq.a(ZeroGq.z)){
			ProjectInfoGridBagPanel logComponent = new ProjectInfoGridBagPanel();
			logComponent.setBorder(BorderFactory.createTitledBorder(
				new TaskGroupBorder(),
				" "+KeyedStrings.getText("Designer.Customizer.TProjInfo.installationLog")+" ",
				TitledBorder.LEFT,
				TitledBorder.TOP,
				TaskFonts.groupTitleFont));

			logComponent.a(logEnabledBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 0, 0);
			logComponent.a(plainTextButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
			logComponent.a(xmlButton, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

			logComponent.a(logUninstallBox, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 10, 10), GridBagConstraints.WEST, 0, 0);
			a(logComponent, 0, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
		}

		// The filler is the only cell with a vertical weight of 1, so it takes any extra height
		// and the groups stay packed at the top.
		a(new TaskFillerPanel(), 0, row++, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1, 1);
	}
	/**
	 * Refreshes every widget from the object s() returns. Only setText and setSelected calls are
	 * made here, so no property is written back.
	 */
	public void a() {
		String fullPath = s().getProjectFile().getAbsolutePath();
		saveLocationField.setText(fullPath);
		saveLocationField.setToolTipText(fullPath);
		productNameField.setText(s().getInstallerInfoData().getProductName());
		if (ZeroGq.a(ZeroGq.af)) {
			updateBuildLocation();
		}
		updateBuildDates();
		installerTitleField.setText(s().getInstallerInfoData().getInstallerTitle());
		installerNameField.setText(s().getInstallerInfoData().getInstallerName());
		// The uninstall box and both format buttons can be used only while logging is on, which
		// mirrors what actionPerformed does on a click.
		logEnabledBox.setSelected(s().getInstallLogEnabled());
		logUninstallBox.setEnabled(s().getInstallLogEnabled());
		logUninstallBox.setSelected(s().getInstallLogUninstall());
		// Format 0 selects XML and format 1 selects plain text. Any other value leaves neither
		// button set here.
		xmlButton.setSelected(s().getInstallLogFormat() == 0);
		plainTextButton.setSelected(s().getInstallLogFormat() == 1);
		xmlButton.setEnabled(s().getInstallLogEnabled());
		plainTextButton.setEnabled(s().getInstallLogEnabled());
	}
	/** Refills the fields from the project (a()), as the installer task asks it to. */
	public void loadProjectInfo() {
		a();
	}
	/**
	 * A null date shows a localised "not saved" or "not built" text instead of a blank field.
	 */
	public void updateBuildDates() {
		String bsd = ((BuildSettings) s().getBuildSettings()).getProjectSaveDate();
		if (bsd != null) {
			lastSavedField.setText(bsd);
		} else {
			lastSavedField.setText(KeyedStrings.getText("Designer.Customizer.TProjInfo.projectNotSaved"));
		}
		String blt = ((BuildSettings) s().getBuildSettings()).getProjectBuildDate();
		if (blt != null) {
			lastBuiltField.setText(blt);
		} else {
			lastBuiltField.setText(KeyedStrings.getText("Designer.Customizer.TProjInfo.projectNotBuilt"));
		}
	}
	/**
	 * Shows the stored build output location. When none is stored, it shows a default folder built
	 * next to the project file.
	 */
	private void updateBuildLocation() {
		String buildOutputLocation = ((BuildSettings) s().getBuildSettings()).getBuildOutputLocation();
		if (buildOutputLocation == null) {
			String projectName = DesignerUtil.formatProjectFilename(s().getProjectFile().getName());
			// A formatted name longer than 37 characters is cut to its first 36. For example, a
			// 40-character name keeps 36 characters.
			if (projectName.length() > 37) projectName = projectName.substring(0, 36);
			// Spaces become underscores. For example, a formatted name "My App" gives the folder
			// "My_App_Build_Output" beside the project file.
			String outName = projectName.replace(' ', '_') + "_Build_Output";
			File file = new File(s().getProjectFile().getParent(), outName);
			String defaultValue = file.getAbsolutePath();
			// The derived default is only displayed here; this method never stores it in
			// BuildSettings.
			buildOutputLocation = ZGPathManager.a().createPathBasedOnAccessPath(defaultValue);
		}
		buildLocationField.setText(buildOutputLocation);
		buildLocationField.setToolTipText(buildOutputLocation);
	}
	/**
	 * The log box is handled in a separate if. The else-if chain below does not match that source,
	 * because the choose and default checks also require their buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		if (source == logEnabledBox) {
			// Both log flags are passed on, so the stored uninstall value matches the box even
			// when it was changed while disabled.
			a(this.s(), "installLogEnabled", null, new Boolean(logEnabledBox.isSelected()));
			a(this.s(), "installLogUninstall", null, new Boolean(logUninstallBox.isSelected()));
			xmlButton.setEnabled(logEnabledBox.isSelected());
			plainTextButton.setEnabled(logEnabledBox.isSelected());
			logUninstallBox.setEnabled(logEnabledBox.isSelected());
		}
		if (source == logUninstallBox) {
			a(this.s(), "installLogUninstall", null, new Boolean(logUninstallBox.isSelected()));
		} else if (source == xmlButton) {
			// The value is only passed on when the clicked button ends up selected.
			if (xmlButton.isSelected()) {
				a(this.s(), "installLogFormat", null, new Integer(0));
			}
		} else if (source == plainTextButton) {
			if (plainTextButton.isSelected()) {
				a(this.s(), "installLogFormat", null, new Integer(1));
			}
		} else if (chooseButton != null && source == chooseButton) {
			String chosenFile;
			String buildOutputLocation = ((BuildSettings) s().getBuildSettings()).getBuildOutputLocation();
			File lastFile = null;
			// The chooser opens at lastFile.getParent(). With a stored location that is the folder
			// above it; otherwise lastFile is the project's folder and the chooser opens one level
			// above that.
			if (buildOutputLocation != null) {
				ZGPathManager.a().getSubstitutedFilePath(buildOutputLocation);
				lastFile = new File(buildOutputLocation);
			} else {
				lastFile = new File(s().getProjectFile().getParent());
			}
			chosenFile = TaskFolderChooser.askForFolder(
				TaskGuiUtil.frameOf(this),
				lastFile.getParent(),
				KeyedStrings.getText("Designer.Customizer.TProjInfo.chooseOutputFolder"));
			// A null result leaves the settings and the field unchanged.
			if (chosenFile != null) {
				BuildSettings settings = (BuildSettings) s().getBuildSettings();
				settings.setBuildOutputLocation(chosenFile);
				// The field shows the value read back from the settings, not the raw string the
				// chooser returned.
				buildOutputLocation = settings.getBuildOutputLocation();
				buildLocationField.setText(buildOutputLocation);
				buildLocationField.setToolTipText(buildOutputLocation);
				a(this.s(), null, null, null);
			}
		} else if (defaultButton != null && source == defaultButton) {
			// Nothing changes unless the user confirms. After restoring, updateBuildLocation shows
			// either the stored location or the derived default.
			if (confirmRestoreDefault()) {
				BuildSettings settings = (BuildSettings) s().getBuildSettings();
				settings.restoreDefaultBuildOutputLocation();
				a(this.s(), null, null, null);
				updateBuildLocation();
			}
		}
	}
	/**
	 * Asks whether to restore the default build location. The message text doubles as the dialog
	 * title.
	 */
	private boolean confirmRestoreDefault() {
		String message = KeyedStrings.getText("Designer.Customizer.TProjInfo.qRestoreDefaultBuildLocation");
		String title = message;
		String button = KeyedStrings.getText("Designer.Customizer.TProjInfo.qReallyRestore");
		TaskMessageDialog dialog =
			new TaskMessageDialog(TaskGuiUtil.frameOf(this), message, title, button);
		dialog.setCancelButtonVisible(true);
		dialog.setVisible(true);
		// Returns true only when the dialog reports button 1 as the last one pressed, with the
		// cancel button shown as an alternative.
		return dialog.getLastButtonPressed() == 1;
	}
	/**
	 * Handles text changes in the three name fields. Each change is passed to a(...) under its
	 * property name, and title or product edits then call super.b.updateTitle().
	 */
	public void a(TaskFieldEvent e) {
		Component source = (Component) e.getSource();
		if (source == installerTitleField) {
			a(this.s().getInstallerInfoData(), "installerTitle", null, installerTitleField.getText());
			super.b.updateTitle();
		} else if (source == productNameField) {
			String productName = productNameField.getText();
			// The length check skips empty text before charAt. For example, "Widget!" triggers the
			// warning and "Widget 2" does not.
			if (!productNameWarned && productName.length() > 0) {
				char lastChar = productName.charAt(productName.length() - 1);
				if (!Character.isLetterOrDigit(lastChar)) {
					a(
						KeyedStrings.getText("Designer.Customizer.TProjInfo.compatibilityWarning"),
						KeyedStrings.getText("Designer.Customizer.TProjInfo.incompatibleProductName"),
						KeyedStrings.getText("Designer.Customizer.TProjInfo.mightHaveProblems"));
					// Warn only once per customizer instance.
					productNameWarned = true;
				}
			}
			// The product name is passed on even when the warning was shown.
			a(
				this.s().getInstallerInfoData(),
				"productName",
				null,
				productNameField.getText());
			super.b.updateTitle();
		} else if (source == installerNameField) {
			Preferences preferences = Preferences.b();
			String installerName = installerNameField.getText();
			// Warns when the name has at least 9 characters or contains a space, for example
			// "Installer" or "My App". The preference must still be true, no dialog may be open or
			// pending, the panel must be showing, and no earlier warning may have finished.
			if ((installerName.length() >= 9
				|| installerName.indexOf(" ") != -1)
				&& preferences.a("designer.installer-name.invalid.asl")
				&& nameWarningDialog == null
				&& this.isShowing()
				&& !nameWarningDone
				&& !nameWarningPending) {
				nameWarningDialog = new TaskMessageDialog(
					TaskGuiUtil.frameOf(TProjInfo.this),
					KeyedStrings.getText("Designer.Customizer.TProjInfo.compatibilityWarning"),
					KeyedStrings.getText("Designer.Customizer.TProjInfo.incompatibleInstallerName"),
					KeyedStrings.getText("Designer.Customizer.TProjInfo.platformsMessage"));
				nameWarningDialog.showCheckBox(true);
				nameWarningDialog.setCheckBoxText(KeyedStrings.getText("Designer.Customizer.TProjInfo.dontShowAgain"));
				// The dialog is shown on a new thread, and its cleanup runs there once show()
				// returns.
				new Thread() {
					public void run() {
						nameWarningDialog.show();
						nameWarningPending = false;

						// Stores the inverse of the checkbox, so ticking "don't show again" writes
						// false and the check above fails from then on.
						preferences.b(
							"designer.installer-name.invalid.asl",
							!nameWarningDialog.isCheckBoxTicked());

						preferences.a();
						nameWarningDone = true;
						nameWarningDialog = null;
					}
				}.start();
				// Set on this thread right after start(), so keystrokes that arrive before the
				// dialog appears do not open another.
				nameWarningPending = true;
			}
			// Unlike the title and product name, the installer name is passed on trimmed of
			// surrounding spaces.
			a(
				this.s().getInstallerInfoData(),
				"installerName",
				null,
				installerNameField.getText().trim());
		}
	}
}
