/*
 * Edits an ASCIIFileManipulator action in the designer. The settings cover which file it works on
 * (an installed file taken from another file action, an existing path on the system, or a new file
 * path), line-ending conversion, text to prepend or append, variable substitution, backup and
 * search-and-replace pairs. The constructor builds the widgets, lays them out and wires the
 * listeners, in that order. updateFromAction then copies the action (super.action) into the
 * widgets, and actionPerformed and handleFieldEvent write each widget change back through
 * setActionProperty. Changes to the target type, the chosen target or the search-and-replace table
 * call updateFromAction again, so the enabled states and the forced defaults stay consistent. The
 * panel also listens on the chosen target action, so the path it shows refreshes when that target
 * changes.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.ASCIIFileManipulator;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.ButtonGroup;

import unnamed.ActionChooserDialog;
import unnamed.ZeroGButton;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGDialog;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFonts;
import unnamed.FrameUtil;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGLabel;
import unnamed.ActionFilter;
import unnamed.ZeroGPanelStyler;
import unnamed.ZeroGPropertyTable;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGStrings;
import unnamed.TargetEvent;
import unnamed.ZeroGTargetListener;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * This class is a customizer for ASCIIFileManipulator actions that allows the
 * designer to specify how a text file will be manipulated.
 */
public class AASCIIFileManipulator extends ActionDashboard implements ActionListener, ZeroGFieldListener, ZeroGTargetListener{

    private ZeroGCheckBox substituteIAVariablesBox;
    private ZeroGCheckBox backupBox;
    private ZeroGCheckBox searchAndReplaceBox;
    private ZeroGTextArea additionalTextField;
    private ZeroGTextField installFileField, systemFileField, newFileField;
    private ZeroGLabel lineEndingLabel, additionalTextLabel, searchReplaceLabel;
    private ZeroGButton chooseTargetButton, configureButton;
    private ZeroGRadioButton
        installedFileRadio, existingFileRadio, newFileRadio,
        prependRadio, appendRadio, noneRadio;
    private ButtonGroup fileTargetGroup, textOptionsGroup;
    /**
     * Rebuilt every time configureSearchReplace opens its dialog, so edits from an earlier session
     * that was closed without saving are not carried over.
     */
    private ZeroGPropertyTable searchReplaceData = null; // search and replace properties object
    private ZeroGDialog searchReplaceDialog = null;
    private ZeroGComboBox lineEndingsCombo = null;
    /**
     * The target action this panel is currently registered on as a target listener, or null when
     * it is registered on none. It is kept so that updateFromAction can remove the old
     * registration before it adds a new one.
     */
    public FileAction targetAction = null;
    private PropertyChangeSupport propertyChangeSupport = null;

    // Instance variables
    private ASCIIFileManipulator fileAction;

    // Static variables
    public static Class searchReplacePropertyDataClass;

    /**
     * The order matters: layoutComponents and addListeners both use the widgets that
     * createComponents assigns, and the style is applied only once the content panel holds them.
     */
    public AASCIIFileManipulator(){
	super(ASCIIFileManipulator.DISPLAY_NAME);
	setFont(ZeroGFonts.defaultFont);
	createComponents();
	layoutComponents();
	addListeners();
	ZeroGPanelStyler.applyStyle(super.contentPanel);
    }

    /**
     * The radio buttons start unselected, and updateFromAction later selects the one matching the
     * action. Each ButtonGroup lets only one radio of its set be selected at a time. The combo
     * items are added in an order that differs from the stored line-ending codes, so the code maps
     * the combo by its label strings rather than by index.
     */
    private void createComponents(){
	installedFileRadio = new ZeroGRadioButton (ZeroGStrings.getString("Designer.Customizer.installedFile"), false);
	existingFileRadio = new ZeroGRadioButton (ZeroGStrings.getString("Designer.Customizer.existingFile"), false);
	newFileRadio = new ZeroGRadioButton (ZeroGStrings.getString("Designer.Customizer.newFile"), false);
	fileTargetGroup = new ButtonGroup();
	fileTargetGroup.add(installedFileRadio);
	fileTargetGroup.add(existingFileRadio);
	fileTargetGroup.add(newFileRadio);
	installFileField = new ZeroGTextField();
	// Not editable because its text shows the chosen target action's classpath, which is set only
	// through the chooser button.
	installFileField.setEditable(false);
	chooseTargetButton = new ZeroGButton (ZeroGStrings.getString("Designer.Customizer.chooseTarget"));
	systemFileField = new ZeroGTextField();
	newFileField = new ZeroGTextField();
	lineEndingLabel = new ZeroGLabel (ZeroGStrings.getString("Designer.Customizer.AASCIIFileManipulator.changeLineEndingTo"));
	lineEndingsCombo = new ZeroGComboBox();
	lineEndingsCombo.addItem(ZeroGStrings.getString("Designer.Customizer.userPlatform"));
	lineEndingsCombo.addItem(ZeroGStrings.getString("Designer.Customizer.macOS"));
	lineEndingsCombo.addItem(ZeroGStrings.getString("Designer.Customizer.unix"));
	lineEndingsCombo.addItem(ZeroGStrings.getString("Designer.Customizer.dosWin"));
	// Selects the user-platform entry until updateFromAction applies the action's stored value.
	lineEndingsCombo.setSelectedIndex(0);
	additionalTextLabel = new ZeroGLabel (ZeroGStrings.getString("Designer.Customizer.additionalText"));
	prependRadio = new ZeroGRadioButton (ZeroGStrings.getString("Designer.Customizer.prepend"), false);
	appendRadio = new ZeroGRadioButton (ZeroGStrings.getString("Designer.Customizer.append"), false);
	noneRadio = new ZeroGRadioButton (ZeroGStrings.getString("Designer.Customizer.none"), false);
	textOptionsGroup = new ButtonGroup();
	textOptionsGroup.add(prependRadio);
	textOptionsGroup.add(appendRadio);
	textOptionsGroup.add(noneRadio);
	additionalTextField = new ZeroGTextArea("");
	searchAndReplaceBox = new ZeroGCheckBox();
	// Never enabled in this class. It only shows whether the action has any search-and-replace
	// pairs, and updateFromAction ticks it.
	searchAndReplaceBox.setEnabled(false);
	searchReplaceLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.AASCIIFileManipulator.searchReplaceStrings"));
	configureButton = new ZeroGButton (ZeroGStrings.getString("Designer.Customizer.configure"));
	substituteIAVariablesBox = new ZeroGCheckBox(ZeroGStrings.getString("Designer.Customizer.AASCIIFileManipulator.subIAVariablesInFile"));
	backupBox = new ZeroGCheckBox (ZeroGStrings.getString("Designer.Customizer.AASCIIFileManipulator.createBackup"));
    }

    /**
     * Builds three nested grids. The file selection rows go at the top, then the text option
     * radios and the additional text area, then a bottom row with the substitution, backup and
     * search-and-replace controls.
     */
    private void layoutComponents(){
	// Create search and replace layout area
	ZeroGGridPanel searchAndReplaceLayout = new ZeroGGridPanel();
	searchAndReplaceLayout.addComponent(searchAndReplaceBox         , 0, 0, 1, 1, 0, new Insets(   0,0,0,0), GridBagConstraints.WEST,   0.0, 0.0);
	searchAndReplaceLayout.addComponent(searchReplaceLabel          , 1, 0, 1, 1, 0, new Insets(   0,0,0,0), GridBagConstraints.WEST,   0.0, 0.0);
	searchAndReplaceLayout.addComponent(configureButton             , 2, 0, 1, 0, 0, new Insets(   0,5,0,0), GridBagConstraints.WEST,   1.0, 0.0);

	ZeroGGridPanel optionsLayout = new ZeroGGridPanel();
	optionsLayout.addComponent(substituteIAVariablesBox, 0, 0, 1, 1, 0, new Insets(0,0,0,0),   GridBagConstraints.WEST, 0.0, 0.0);
        optionsLayout.addComponent(backupBox,                1, 0, 1, 1, 0, new Insets(0,10,0,0),  GridBagConstraints.WEST, 0.0, 0.0);
	optionsLayout.addComponent(searchAndReplaceLayout,   2, 0, 1, 0, 2, new Insets(0,10,0,0),  GridBagConstraints.WEST, 1.0, 0.0);

	// Create file selection layout area
	ZeroGGridPanel fileSelectionLayout = new ZeroGGridPanel();
	// Each file-target row takes the next grid row, so a row added here must come before the
	// increment that follows it.
	int gridY = 0;
	fileSelectionLayout.addComponent(installedFileRadio,  0, gridY, 1, 1, 0, new Insets(10,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
	fileSelectionLayout.addComponent(installFileField,    1, gridY, 1, 1, 2, new Insets(10,5,0,0),  GridBagConstraints.WEST, 1.0, 0.0);
	fileSelectionLayout.addComponent(chooseTargetButton,  2, gridY, 0, 1, 0, new Insets(10,5,0,10), GridBagConstraints.EAST, 0.0, 0.0);
	++gridY;

	fileSelectionLayout.addComponent(existingFileRadio,   0, gridY, 1, 1, 0, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
	fileSelectionLayout.addComponent(systemFileField,     1, gridY, 0, 1, 2, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.0, 0.0);
	++gridY;

	fileSelectionLayout.addComponent(newFileRadio,        0, gridY, 1, 1, 0, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
	fileSelectionLayout.addComponent(newFileField,        1, gridY, 0, 1, 2, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.0, 0.0);
	++gridY;

	fileSelectionLayout.addComponent(lineEndingLabel,     0, gridY, 1, 1, 0, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
	fileSelectionLayout.addComponent(lineEndingsCombo,    1, gridY, 0, 1, 0, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.0, 0.0);

	// Add file selection layout to dashboard
	int dashY = 0;
	super.contentPanel.addComponent(fileSelectionLayout,        0, dashY, 0, 1, 2, new Insets(0,0,0,0),  GridBagConstraints.NORTH, 1.0, 0.0);
	++dashY;
	super.contentPanel.addComponent(additionalTextLabel,        0, dashY, 1, 1, 0, new Insets(5,10,0,0), GridBagConstraints.WEST,   0.0, 0.0);
	super.contentPanel.addComponent(prependRadio,               1, dashY, 1, 1, 0, new Insets(5,5,0,0),  GridBagConstraints.CENTER, 0.3, 0.0);
	super.contentPanel.addComponent(appendRadio,                2, dashY, 1, 1, 0, new Insets(5,5,0,0),  GridBagConstraints.CENTER, 0.3, 0.0);
	super.contentPanel.addComponent(noneRadio,                  3, dashY, 0, 1, 0, new Insets(5,5,0,10), GridBagConstraints.CENTER, 0.3, 0.0);
	++dashY;
	// The additional text area is the only entry given 1.0 as its last weight, so it takes any
	// extra vertical space in the dashboard.
	super.contentPanel.addComponent(additionalTextField,        0, dashY, 0, 1, 1, new Insets(0,10,0,10),GridBagConstraints.CENTER, 1.0, 1.0);
	++dashY;
	super.contentPanel.addComponent(optionsLayout,              0, dashY, 0, 0, 2, new Insets(10,10,10,10), GridBagConstraints.WEST, 1.0, 0.0);
    }

    private void addListeners(){
	lineEndingsCombo.addActionListener(this);
	installedFileRadio.addActionListener(this);
	existingFileRadio.addActionListener(this);
	newFileRadio.addActionListener(this);
	installFileField.addFieldListener(this);
	chooseTargetButton.addActionListener(this);
	systemFileField.addFieldListener(this);
	// When focus leaves, the panel reloads from the action. A path left blank then shows the hint
	// text again, or for the new-file field the default path.
	systemFileField.addFocusListener(new FocusAdapter(){
		public void focusLost(FocusEvent e){
		    updateFromAction();
		}
	    });
	newFileField.addFieldListener(this);
	newFileField.addFocusListener(new FocusAdapter(){
		public void focusLost(FocusEvent e){
		    updateFromAction();
		}
	    });
	prependRadio.addActionListener(this);
	appendRadio.addActionListener(this);
	noneRadio.addActionListener(this);
	additionalTextField.addFieldListener(this);
	configureButton.addActionListener(this);
	substituteIAVariablesBox.addActionListener(this);
	backupBox.addActionListener(this);
    }

    /**
     * Called by the target action this panel registered on, so the shown classpath follows changes
     * to that target.
     */
    public void targetChanged(TargetEvent event) {
	updateFromAction();
    }

    public void updateFromAction(){

	// get the action we're customizing
	fileAction = (ASCIIFileManipulator) super.action;
	// disable the install file field if necessary
	if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) { // then this is a pre-install action: disallow from pre-action
	    if (fileAction.getFileTargetType() == 0) {
		setActionProperty(super.action, "fileTargetType", null, new Integer(1));
	    }
	    installedFileRadio.setEnabled(false);
	    chooseTargetButton.setEnabled(false);
	} else if (getInstallation().getAllUninstallActions().contains(fileAction)) { // uninstallation action, don't allow installed file target
	    installedFileRadio.setVisible(false);
	    installFileField.setVisible(false);
	    chooseTargetButton.setVisible(false);
	}
	// file target types: 0 = installed file, 1 = existing file, 2 = new file
	boolean installedSelected = fileAction.getFileTargetType() == 0;
	boolean systemSelected = fileAction.getFileTargetType() == 1;
	boolean newSelected = fileAction.getFileTargetType() == 2;

	// update file target type radio buttons
	installedFileRadio.setSelected(installedSelected);
	existingFileRadio.setSelected(systemSelected);
	newFileRadio.setSelected(newSelected);

	// update text options radio buttons
	int textOptionsType = fileAction.getTextOptionsType();
	// A new file (type 2) is always set to prepend, code 1. Any other stored code is overwritten,
	// and the append and none radios are disabled further down.
	if ((textOptionsGroup == null) || newSelected) {
	    // a 'new file' always gets its additional text prepended
	    if (textOptionsType != 1) {
		setActionProperty(super.action, "textOptionsType", null, new Integer(1));
	    }
	    prependRadio.setSelected(true);
	    setAdditionalTextEnabled(true);
    	}
	else {
    	    // The text option codes are 0 = append, 1 = prepend, 2 = none, which is not the order
    	    // of the radios on screen. An unknown code leaves the radio selection and the text
    	    // area state unchanged.
    	    switch (textOptionsType){
	    case 0: // append
		appendRadio.setSelected(true);
		setAdditionalTextEnabled(true);
		break;
	    case 1: // prepend
		prependRadio.setSelected(true);
		setAdditionalTextEnabled(true);
		break;
	    case 2: // none
		noneRadio.setSelected(true);
		setAdditionalTextEnabled(false);
		break;
	    default:
		System.err.println("AASCIIFileManipulator (ERROR): unrecognized text options directive");
		break;
	    }
	}

	// update lineEnding combo box
	int lineEndingType = fileAction.getLineEndingsType();
	// The stored line-ending code is matched to a combo entry by its label. For example, code 3
	// selects the user-platform entry, which sits at combo index 0. An unknown code only logs a
	// message and leaves the combo as it was.
	switch (lineEndingType) {
	case 0:
	    lineEndingsCombo.selectItem(ZeroGStrings.getString("Designer.Customizer.macOS"));
	    break;
	case 1:
	    lineEndingsCombo.selectItem(ZeroGStrings.getString("Designer.Customizer.unix"));
	    break;
	case 2:
	    lineEndingsCombo.selectItem(ZeroGStrings.getString("Designer.Customizer.dosWin"));
	    break;
	case 3:
	    lineEndingsCombo.selectItem(ZeroGStrings.getString("Designer.Customizer.userPlatform"));
	    break;
	default:
	    System.err.println("Could not interpret lineEnding integer: " + fileAction.getLineEndingsType());
	}

        // update enabled options based on if this is a new file or not
        appendRadio.setEnabled(!newSelected);
        noneRadio.setEnabled(!newSelected);

	// initialize text fields with current data
        additionalTextField.setText(fileAction.getAdditionalText());
	// Only the field belonging to the selected target type is enabled. For example, type 1 enables
	// only systemFileField, while type 0 enables installFileField and the chooser button.
	installFileField.setEnabled(installedSelected);
	chooseTargetButton.setEnabled(installedSelected);
	systemFileField.setEnabled(systemSelected);
	newFileField.setEnabled(newSelected);

	// update search and replace check boxes
	substituteIAVariablesBox.setSelected(fileAction.getSubstituteIAVariables());
	backupBox.setSelected(fileAction.getBackup());
	substituteIAVariablesBox.setEnabled(!newSelected);
	backupBox.setEnabled(!newSelected);
	configureButton.setEnabled(!newSelected);
	searchReplaceLabel.setEnabled(!newSelected);
	// Ticked only when the action holds at least one search-and-replace entry and the target is
	// not a new file.
	searchAndReplaceBox.setSelected(fileAction.getSearchAndReplaceVector().size() > 0 && !newSelected);

	// get the target file action
	FileAction targetFileAction = fileAction.getTargetAction();

	// unregister from old targetAction
	if (targetAction != null) {
	    targetAction.removeTargetListener(this);
	    targetAction = null;
	}
	// update the installFile field
	installFileField.setEditable(false);
	// A target counts only when its destination name is non-null and not blank. The field then
	// shows the target's classpath, not its destination name. Otherwise hint text is shown in the
	// hint colour and no listener is registered.
	if ((targetFileAction != null)
	    && (targetFileAction.getDestinationName() != null)
	    && (!targetFileAction.getDestinationName().trim().equals(""))) {
	    targetAction = targetFileAction;
	    targetAction.addTargetListener(this);
	    installFileField.setText(targetFileAction.getClasspath());
	    installFileField.setForeground(ZeroGColors.getTextColor());
	} else {
	    installFileField.setText(ZeroGStrings.getString("Designer.Customizer.noTargetSelected"));
	    installFileField.setForeground(ZeroGColors.getHintColor());
	}
        // update the target and destination file fields
	String targetPath = fileAction.getSystemFilePath();
	// strip leading and trailing spaces
	targetPath = (targetPath == null) ? "" : targetPath.trim();
	systemFileField.setText( targetPath.equals("") ? ZeroGStrings.getString("Designer.Customizer.noTargetFileSpecified") : targetPath);
	systemFileField.setForeground( targetPath.equals("") ? ZeroGColors.getHintColor() : ZeroGColors.getTextColor());
	String destinationPath = fileAction.getNewFilePath();
	// set default destination path
	if (destinationPath == null || destinationPath.trim().equals("")) {
	    FileAction parent = (FileAction)fileAction.getVisualParent();
	    if (parent != null) {
		destinationPath = parent.getClasspath() + "$/$";
		fileAction.setNewFilePath(destinationPath);
	    } else {
		destinationPath = "";
	    }
	}
	newFileField.setText(destinationPath.equals("") ? ZeroGStrings.getString("Designer.Customizer.noDestinationFileSpecified") : destinationPath);
	newFileField.setForeground(destinationPath.equals("") ? ZeroGColors.getHintColor() : ZeroGColors.getTextColor());
    }

    // Implementation of ZeroGFieldListener
    public void handleFieldEvent(ZeroGFieldEvent event) {
	Component source = (Component)event.getSource();
	if (source == installFileField) {
	    setActionProperty(super.action, "installFilePath", null, installFileField.getText());
	    fireActionChanged();
	} else if (source == systemFileField) {
	    setActionProperty(super.action, "systemFilePath", null, systemFileField.getText());
	    systemFileField.setForeground(ZeroGColors.getTextColor());
	    fireActionChanged();
	} else if (source == newFileField) {
	    setActionProperty(super.action, "newFilePath", null, newFileField.getText());
	    newFileField.setForeground(ZeroGColors.getTextColor());
	    fireActionChanged();
	} else if (source == additionalTextField) {
	    setActionProperty(super.action, "additionalText", null, additionalTextField.getFieldText());
	}
    }

    // Implementation of ActionListener
    public void actionPerformed(ActionEvent event) {
	Component source = (Component)event.getSource();
	// Works out the type from whichever radio is now selected and stores it, then reloads the
	// panel. For example, picking the new-file radio stores 2, and updateFromAction then forces
	// prepend and disables the controls that do not apply.
	if (source == installedFileRadio || source == existingFileRadio || source == newFileRadio) {
	    int fileTargetType;
	    if (installedFileRadio.isSelected()) {
		fileTargetType = 0;
	    } else if (existingFileRadio.isSelected()) {
		fileTargetType = 1;
	    } else {
		fileTargetType = 2;
	    }
	    setActionProperty(super.action, "fileTargetType", null, new Integer(fileTargetType));
	    fireActionChanged();
	    updateFromAction();
	} else if (source == chooseTargetButton) {
            chooseTargetFile();
        } else if (source == lineEndingsCombo) {
		    // line endings: 0 = Mac OS, 1 = Unix, 2 = DOS/Windows, 3 = user platform
		    int lineEnding = 0;
		    if (lineEndingsCombo.getSelectedString().equals(ZeroGStrings.getString("Designer.Customizer.userPlatform"))) {
                    lineEnding = 3;
            	    } else if (lineEndingsCombo.getSelectedString().equals(ZeroGStrings.getString("Designer.Customizer.macOS"))) {
                    lineEnding = 0;
                } else if (lineEndingsCombo.getSelectedString().equals(ZeroGStrings.getString("Designer.Customizer.unix"))) {
                    lineEnding = 1;
                } else if (lineEndingsCombo.getSelectedString().equals(ZeroGStrings.getString("Designer.Customizer.dosWin"))) {
                    lineEnding = 2;
                }
		    setActionProperty(super.action, "lineEndingsType", null, new Integer(lineEnding));
	} else if (source == prependRadio) {
	    setAdditionalTextEnabled(true);
	    setActionProperty(super.action, "textOptionsType", null, new Integer(1));
	} else if (source == appendRadio) {
	    setAdditionalTextEnabled(true);
	    setActionProperty(super.action, "textOptionsType", null, new Integer(0));
	} else if (source == noneRadio) {
	    setAdditionalTextEnabled(false);
	    setActionProperty(super.action, "textOptionsType", null, new Integer(2));
	} else if (source == configureButton){
	    configureSearchReplace();
	    // Reloads the panel afterwards so that the search-and-replace indicator reflects the
	    // action's vector.
	    updateFromAction();
	} else if (source == substituteIAVariablesBox) {
	    // Both checkboxes are stored as Boolean properties taken from their current selection
	    // state.
	    setActionProperty(super.action, "substituteIAVariables", null, new Boolean(substituteIAVariablesBox.isSelected()));
	} else if (source == backupBox) {
	    setActionProperty(super.action, "backup", null, new Boolean(backupBox.isSelected()));
	}
    }

    /**
     * Lets the designer pick an installed file action as the target. The filter accepts file
     * actions except the excluded kinds. InstallDirectory passes the filter but is ignored if
     * chosen, as is an empty selection, so neither changes the action. After a valid pick,
     * updateFromAction registers on the new target and shows its classpath before listeners are
     * told of the change.
     */
    private void chooseTargetFile() {
        ActionFilter filter = new ActionFilter() {
            public boolean accept(Object o) {
                return (o instanceof FileAction
                    && !(o instanceof ExecFile)
                    && !(o instanceof CreateShortcut)
                    && !(o instanceof MakeExecutable)
                    && !(o instanceof InstallDirCont)
                    && !(o instanceof ExpandFile)
                    && !(o instanceof InstallNTService));
            }
        };
        ActionChooserDialog dialog = new ActionChooserDialog(FrameUtil.getFrame(this), getInstallation(), filter);
        dialog.setTitle(ZeroGStrings.getString("Designer.Customizer.AASCIIFileManipulator.chooseTextFile"));
        dialog.setVisible(true);
        FileAction chosenFileAction = (FileAction)dialog.getSelection();

        if ((chosenFileAction!= null) && !(chosenFileAction instanceof InstallDirectory)){
            setActionProperty(super.action, "targetAction", null, chosenFileAction);
            updateFromAction();
            fireActionChanged();
        }

    }

    /**
     * Opens a table editor seeded with the action's current search-and-replace vector. The first
     * listener hides the dialog and stores the table's data, or an empty Vector when the data is
     * null, so the property is never set to null. The second listener only hides the dialog and
     * leaves the action unchanged. Because fileAction is read here, updateFromAction must have run
     * before this is called.
     */
    private void configureSearchReplace(){
        searchReplaceData = new ZeroGPropertyTable((searchReplacePropertyDataClass == null) ?
                searchReplacePropertyDataClass =
                loadClass("com.zerog.ia.installer.util.SearchAndReplacePropertyData") :
                searchReplacePropertyDataClass);
	searchReplaceData.setData(fileAction.getSearchAndReplaceVector());
	ActionListener l1 = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchReplaceDialog.setVisible(false);
                if (searchReplaceData.getData() != null){
                    setActionProperty(fileAction, "searchAndReplaceVector",
                    null, searchReplaceData.getData());
                }
                else
                    setActionProperty(fileAction, "searchAndReplaceVector",
                    null, new Vector());
            }
        };
	ActionListener l2 = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchReplaceDialog.setVisible(false);
            }
        };
	searchReplaceDialog = ZeroGPropertyTable.createDialog(this, ZeroGStrings.getString("Designer.Customizer.AASCIIFileManipulator.configureSearchReplaceStrings"),
					  searchReplaceData, l1, l2);
	searchReplaceDialog.setVisible(true);
    }

    /**
     * Enabled state, editability and text colour always change together. Disabling the area keeps
     * its text; it only greys it out and blocks editing.
     */
    private void setAdditionalTextEnabled(boolean newValue) {
        if (newValue) {
            additionalTextField.setEnabled(true);
            additionalTextField.setEditable(true);
            additionalTextField.setForeground(ZeroGColors.getTextColor());
        }
        else {
            additionalTextField.setEnabled(false);
            additionalTextField.setEditable(false);
            additionalTextField.setForeground(ZeroGColors.getDisabledTextColor());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null)
    	    propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null)
    	    propertyChangeSupport.removePropertyChangeListener(l);
    }

    public void propertyChange(PropertyChangeEvent evt) {}

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which callers need not
     * catch. If the class is absent, configureSearchReplace fails with this error when its dialog
     * opens.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}// class AASCIIFileManipulator
