/*
 * Builds and drives the designer panel that edits a SpeedASCIIFileManipulator action: where the
 * files to modify come from, which files a pattern filter picks, line-ending conversion, text to
 * prepend or append, search-and-replace pairs, variable substitution and backup. The constructor
 * creates the widgets, lays them out and wires this object as the listener for them, so later
 * edits arrive through actionPerformed or onFieldChanged. Those handlers write each setting back
 * to the edited action with changeProperty, keyed by a property name, and some of them also call
 * commitChange. updateDisplay works the other way: it reads the action held in target and pushes
 * its state into the widgets. It runs on target events, after the chooser and dialogs, and when
 * the folder field loses focus.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.SpeedASCIIFileManipulator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import unnamed.WindowUtil;
import unnamed.TargetListener;
import unnamed.SystemInfo;
import unnamed.TargetEvent;
import unnamed.GridBagPanel;
import unnamed.StyledButton;
import unnamed.ColorScheme;
import unnamed.Fonts;
import unnamed.DefaultTextEditor;
import unnamed.TextEditor;
import unnamed.TextPane;
import unnamed.BasicPanel;
import unnamed.TextLabel;
import unnamed.ComponentStyler;
import unnamed.DesignerDialog;
import unnamed.OptionRadioButton;
import unnamed.TextInputField;
import unnamed.CustomizerBase;
import unnamed.FieldChangeListener;
import unnamed.OptionCheckBox;
import unnamed.OptionComboBox;
import unnamed.ActionFilter;
import unnamed.FieldChangeEvent;
import unnamed.PropertyDataEditor;
import unnamed.TargetChooserDialog;
import unnamed.PatternFilterPanel;
import unnamed.Messages;

/**
 * Each handler tells its sources apart by comparing the event source with the widget fields by
 * identity, so a widget wired in addListeners without a matching branch here is ignored.
 */
public class ASpeedASCIIFileManipulator extends ActionDashboard implements ActionListener, FieldChangeListener, TargetListener {

    /**
     * Despite its name, this checkbox drives the substituteIAVariables property; line endings are
     * set through lineEndingsComboBox.
     */
    private OptionCheckBox lineEndingsFieldCheckbox;

    private OptionCheckBox backupCheckBox;

    /**
     * Disabled in initComponents, so it only reports state: updateDisplay ticks it when the
     * action's search-and-replace vector holds at least one entry, and the pairs themselves are
     * edited through configureSearchButton.
     */
    private OptionCheckBox searchReplaceCheckBox;

    private TextPane additionalTextField;

    /**
     * Read-only HTML view of the action's pattern matcher as display text; the filter itself is
     * edited in the dialog opened by showFilterDialog.
     */
    private TextEditor htmlEditor;

    private TextInputField targetFilePathField, targetFolderPathField;

    private TextLabel lineEndingsLabel, additionalTextLabel, searchReplaceLabel, existingFolderLabel;

    private StyledButton chooseFolderButton, configureSearchButton, configureFilterButton;

    private OptionRadioButton installedFolderRadio, existingFolderRadio, prependRadio, appendRadio, noneRadio;

    private ButtonGroup folderButtonGroup, textOptionsButtonGroup;

    private PropertyDataEditor searchReplacePanel = null;

    private DesignerDialog searchReplaceDialog = null;

    private OptionComboBox lineEndingsComboBox = null;

    /**
     * These three messages are handed to each new PatternFilterPanel built in showFilterDialog.
     */
    public static final String modifyAtInstallMessage = Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.willModifyAtInstall");

    public static final String filesWillBeModifiedMessage = Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.filesWillBeModified");

    public static final String fileWontBeModifiedMessage = Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.fileWontModified");

    /**
     * The file action whose target events this customizer currently receives; updateDisplay
     * detaches from it before possibly attaching to another, so at most one action is listened to
     * at a time.
     */
    public FileAction targetListenedAction = null;

    public PatternFilterPanel filterPanel;

    public DesignerDialog filterDialog;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Set from target at the start of every updateDisplay; the dialogs and static accessors read
     * it, so they see the action as of the last refresh.
     */
    private SpeedASCIIFileManipulator fileManipulator;

    private String pendingText = "";

    private boolean dirty = false;

    /**
     * Cache of the search-and-replace data class, loaded by name the first time the search dialog
     * opens and reused afterwards.
     */
    public static Class searchDataClass;

    /**
     * Order matters: layoutComponents and addListeners use the widgets that initComponents
     * creates, and styling runs only after every component has been placed in contentPanel.
     */
    public ASpeedASCIIFileManipulator() {
        super(SpeedASCIIFileManipulator.ACTION_NAME);
        this.setFont(Fonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.applyStyle(super.contentPanel);
    }

    private void initComponents() {
        // Item order differs from the stored codes: index 0 (user platform) maps to code 3, while
        // macOS, unix and DOS/Windows map to 0, 1 and 2, as the switches in updateDisplay and
        // actionPerformed show.
        this.lineEndingsComboBox = new OptionComboBox();
        this.lineEndingsComboBox.addItem(Messages.get("Designer.Customizer.userPlatform"));
        this.lineEndingsComboBox.addItem(Messages.get("Designer.Customizer.macOS"));
        this.lineEndingsComboBox.addItem(Messages.get("Designer.Customizer.unix"));
        this.lineEndingsComboBox.addItem(Messages.get("Designer.Customizer.dosWin"));
        this.lineEndingsComboBox.setSelectedIndex(0);
        this.installedFolderRadio = new OptionRadioButton(Messages.get("Designer.Customizer.installedFolder"), false);
        this.existingFolderRadio = new OptionRadioButton(Messages.get("Designer.Customizer.existingFolder"), false);
        // Grouping makes the two source radios mutually exclusive, which actionPerformed relies on
        // when it reads only installedFolderRadio.isSelected() for either source.
        this.folderButtonGroup = new ButtonGroup();
        this.folderButtonGroup.add(this.installedFolderRadio);
        this.folderButtonGroup.add(this.existingFolderRadio);
        // Shares a grid cell with existingFolderRadio in layoutComponents; it stays hidden unless
        // updateDisplay finds the action among the uninstall actions, where it takes the radio's
        // place.
        this.existingFolderLabel = new TextLabel(Messages.get("Designer.Customizer.existingFolder"));
        this.existingFolderLabel.setVisible(false);
        this.targetFilePathField = new TextInputField();
        // Never typed into: its text comes from the chosen target action's classpath or a
        // placeholder, and updateDisplay sets it read-only again on each refresh.
        this.targetFilePathField.setEditable(false);
        this.chooseFolderButton = new StyledButton(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.chooseTargetFolder"));
        this.configureFilterButton = new StyledButton(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.configureFilter"));
        this.targetFolderPathField = new TextInputField();
        // The editor type depends on a system flag; either way it is set to render HTML just
        // below.
        if (!SystemInfo.useBasicEditorPane) {
            this.htmlEditor = new DefaultTextEditor() {

                // computed once so the layout does not grow with the content
                private Dimension preferredSize = null;

                public Dimension getPreferredSize() {
                    if (this.preferredSize == null) {
                        this.preferredSize = super.getPreferredSize();
                    }
                    return this.preferredSize;
                }
            };
        } else {
            this.htmlEditor = new TextPane();
        }
        this.htmlEditor.applyContentType("text/html");
        this.lineEndingsLabel = new TextLabel(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.changeLineEndingsTo"));
        this.additionalTextLabel = new TextLabel(Messages.get("Designer.Customizer.additionalText") + " ");
        // The three text-option radios store these codes when clicked: append 0, prepend 1, none
        // 2.
        this.prependRadio = new OptionRadioButton(Messages.get("Designer.Customizer.prepend"), false);
        this.appendRadio = new OptionRadioButton(Messages.get("Designer.Customizer.append"), false);
        this.noneRadio = new OptionRadioButton(Messages.get("Designer.Customizer.none"), false);
        this.textOptionsButtonGroup = new ButtonGroup();
        this.textOptionsButtonGroup.add(this.prependRadio);
        this.textOptionsButtonGroup.add(this.appendRadio);
        this.textOptionsButtonGroup.add(this.noneRadio);
        this.additionalTextField = new TextPane("");
        this.searchReplaceCheckBox = new OptionCheckBox();
        this.searchReplaceCheckBox.setEnabled(false);
        this.searchReplaceLabel = new TextLabel(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.searchReplaceStrings") + ":");
        this.configureSearchButton = new StyledButton(Messages.get("Designer.Customizer.configure"));
        this.lineEndingsFieldCheckbox = new OptionCheckBox(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.subIAvariablesInFile"));
        this.backupCheckBox = new OptionCheckBox(Messages.get("Designer.Customizer.createBackup"));
    }

    private void layoutComponents() {
        Container addPanel = new BasicPanel();
        addPanel.setLayout(new GridLayout(2, 4, 0, 0));
        addPanel.add(this.prependRadio);
        addPanel.add(this.appendRadio);
        addPanel.add(this.noneRadio);
        GridBagPanel searchPanel = new GridBagPanel();
        searchPanel.addComponent(this.searchReplaceCheckBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        searchPanel.addComponent(this.searchReplaceLabel, 1, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        searchPanel.addComponent(this.configureSearchButton, 2, 0, 0, 0, 0, new Insets(0, 5, 0, 0), 17, 1, 0);
        GridBagPanel optionsPanel = new GridBagPanel();
        optionsPanel.addComponent(this.lineEndingsFieldCheckbox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        optionsPanel.addComponent(this.backupCheckBox, 1, 0, 1, 0, 0, new Insets(0, 10, 0, 0), 17, 1, 0);
        optionsPanel.addComponent(searchPanel, 2, 0, 0, 0, 0, new Insets(0, 10, 0, 0), 13, 1, 0);
        // Two row counters: currentRow walks contentPanel's rows, and portionPanelRow walks the
        // rows of the nested fileModPanel, which becomes contentPanel's first row.
        int currentRow = 0;
        int portionPanelRow = 0;
        GridBagPanel fileModPanel = new GridBagPanel();
        // Row 0 of fileModPanel: the installed-folder radio, its read-only path and the chooser
        // button.
        fileModPanel.addComponent(this.installedFolderRadio, 0, portionPanelRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
        fileModPanel.addComponent(this.targetFilePathField, 1, portionPanelRow, 1, 1, 2, new Insets(10, 5, 0, 0), 17, 1, 0);
        fileModPanel.addComponent(this.chooseFolderButton, 2, portionPanelRow, 0, 1, 0, new Insets(10, 5, 0, 10), 17, 0, 0);
        portionPanelRow++;
        // Row 1 puts the label and the radio in the same cell; the visibility set in
        // initComponents and updateDisplay decides which one shows.
        fileModPanel.addComponent(this.existingFolderLabel, 0, portionPanelRow, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0, 0);
        fileModPanel.addComponent(this.existingFolderRadio, 0, portionPanelRow, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0, 0);
        fileModPanel.addComponent(this.targetFolderPathField, 1, portionPanelRow, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1, 0);
        portionPanelRow++;
        // Row 2 shows the filter summary in htmlEditor next to the button that opens the filter
        // dialog; row 3 holds the line-endings choice.
        fileModPanel.addComponent(new TextLabel(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.filterFiles")), 0, portionPanelRow, 1, 1, 0, new Insets(5, 10, 32, 0), 17, 0, 0);
        fileModPanel.addComponent((Component) this.htmlEditor, 1, portionPanelRow, 1, 1, 1, new Insets(5, 5, 0, 0), 17, 1, 0);
        fileModPanel.addComponent(this.configureFilterButton, 2, portionPanelRow, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 0, 0);
        portionPanelRow++;
        fileModPanel.addComponent(this.lineEndingsLabel, 0, portionPanelRow, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0, 0);
        fileModPanel.addComponent(this.lineEndingsComboBox, 1, portionPanelRow, 0, 1, 0, new Insets(5, 5, 0, 0), 17, 1, 0);
        super.contentPanel.addComponent(fileModPanel, 0, currentRow, 0, 1, 2, new Insets(0, 0, 0, 0), 18, 1, 0);
        currentRow++;
        super.contentPanel.addComponent(this.additionalTextLabel, 0, currentRow, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0, 0);
        // The text-option radios sit on contentPanel's second row beside their label; the text
        // they apply to fills the row below.
        super.contentPanel.addComponent(this.prependRadio, 1, currentRow, 1, 1, 0, new Insets(5, 5, 0, 0), 10, 0.3, 0);
        super.contentPanel.addComponent(this.appendRadio, 2, currentRow, 1, 1, 0, new Insets(5, 5, 0, 0), 10, 0.3, 0);
        super.contentPanel.addComponent(this.noneRadio, 3, currentRow, 0, 1, 0, new Insets(5, 5, 0, 10), 10, 0.3, 0);
        currentRow++;
        super.contentPanel.addComponent(this.additionalTextField, 0, currentRow, 0, 1, 1, new Insets(0, 10, 0, 10), 10, 1.0, 1.0);
        currentRow++;
        // Last row: the substitution and backup checkboxes and the search-and-replace summary with
        // its configure button.
        super.contentPanel.addComponent(optionsPanel, 0, currentRow, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1, 0);
    }

    /**
     * Every widget that can change a setting reports to this object. The folder path field also
     * refreshes the whole panel when it loses focus, which brings back the placeholder text if the
     * stored path is blank.
     */
    private void addListeners() {
        this.lineEndingsComboBox.addActionListener(this);
        this.installedFolderRadio.addActionListener(this);
        this.existingFolderRadio.addActionListener(this);
        this.targetFilePathField.addFieldChangeListener(this);
        this.chooseFolderButton.addActionListener(this);
        this.targetFolderPathField.addFieldChangeListener(this);
        this.targetFolderPathField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                updateDisplay();
            }
        });
        this.prependRadio.addActionListener(this);
        this.appendRadio.addActionListener(this);
        this.noneRadio.addActionListener(this);
        this.additionalTextField.addFieldChangeListener(this);
        this.configureSearchButton.addActionListener(this);
        this.lineEndingsFieldCheckbox.addActionListener(this);
        this.backupCheckBox.addActionListener(this);
        this.configureFilterButton.addActionListener(this);
    }

    /**
     * Fires when the watched target action changes; the refresh re-reads its classpath into
     * targetFilePathField and re-registers this listener.
     */
    public void targetChanged(TargetEvent evt) {
        this.updateDisplay();
    }

    /**
     * Pulls every setting out of the edited action into the widgets. target must already hold a
     * SpeedASCIIFileManipulator, since it is cast and used without checks. Besides reading, it can
     * write: in a pre-actions customizer, or for an uninstall action, it forces useInstalledFile
     * to false before the radios are read.
     */
    public void updateDisplay() {
        this.fileManipulator = (SpeedASCIIFileManipulator) ((CustomizerBase) this).target;
        this.fileManipulator.setInstaller(this.getInstaller());
        // Inside a TPreActions customizer the installed-folder source is switched off and its
        // controls disabled, leaving the existing-folder path as the only choice.
        if (TaskCustomizer.getOwningCustomizer(this) instanceof TPreActions) {
            this.changeProperty(((CustomizerBase) this).target, "useInstalledFile", null, new Boolean(false));
            this.installedFolderRadio.setEnabled(false);
            this.chooseFolderButton.setEnabled(false);
        } else if (this.getInstaller().getAllUninstallActions().contains(this.fileManipulator)) {
            this.existingFolderLabel.setVisible(true);
            this.existingFolderRadio.setVisible(false);
            this.installedFolderRadio.setVisible(false);
            this.targetFilePathField.setVisible(false);
            this.chooseFolderButton.setVisible(false);
            this.changeProperty(((CustomizerBase) this).target, "useInstalledFile", null, new Boolean(false));
        }
        // Code 0 selects append, 1 prepend and 2 none; the additional-text pane is editable only
        // for the first two. Any other code is reported on standard error and leaves the radios
        // unchanged.
        if (this.textOptionsButtonGroup != null) {
            int txtOptions = this.fileManipulator.getTextOptions();
            switch(txtOptions) {
                case 0:
                    this.appendRadio.setSelected(true);
                    this.setAdditionalTextEnabled(true);
                    break;
                case 1:
                    this.prependRadio.setSelected(true);
                    this.setAdditionalTextEnabled(true);
                    break;
                case 2:
                    this.noneRadio.setSelected(true);
                    this.setAdditionalTextEnabled(false);
                    break;
                default:
                    System.err.println("ASpeedASCIIFileManipulator (ERROR): unrecognized text options directive");
            }
        }
        // Codes 0 to 3 map to macOS, unix, DOS/Windows and user platform. Selection is by
        // localized label, matching the items added in initComponents. An unknown code prints an
        // error and leaves the combo unchanged.
        int lineEndingsChoice = this.fileManipulator.getLineEndings();
        switch(lineEndingsChoice) {
            case 0:
                this.lineEndingsComboBox.selectItem(Messages.get("Designer.Customizer.macOS"));
                break;
            case 1:
                this.lineEndingsComboBox.selectItem(Messages.get("Designer.Customizer.unix"));
                break;
            case 2:
                this.lineEndingsComboBox.selectItem(Messages.get("Designer.Customizer.dosWin"));
                break;
            case 3:
                this.lineEndingsComboBox.selectItem(Messages.get("Designer.Customizer.userPlatform"));
                break;
            default:
                System.err.println("Could not interpret lineEnding integer: " + this.fileManipulator.getLineEndings());
        }
        this.additionalTextField.setText(this.fileManipulator.getAdditionalText());
        String fullFilePath = SpeedASCIIFileManipulator.DEFAULT_FILE_PATH;
        if (this.fileManipulator != null) {
            if (this.fileManipulator.getTargetAction() != null) {
                fullFilePath = this.fileManipulator.getTargetAction().getClasspath();
            }
        }
        this.targetFilePathField.setText(fullFilePath);
        // One flag drives both radios and which path controls are enabled: with useInstalledFile
        // true the installed path and chooser are active and the folder field is disabled, and the
        // reverse when it is false.
        boolean useInstFile = this.fileManipulator.getUseInstalledFile();
        this.installedFolderRadio.setSelected(useInstFile);
        this.existingFolderRadio.setSelected(!useInstFile);
        this.htmlEditor.setText(this.fileManipulator.getPatternMatcher().toDisplayString());
        this.targetFilePathField.setEnabled(useInstFile);
        this.chooseFolderButton.setEnabled(useInstFile);
        this.targetFolderPathField.setEnabled(!useInstFile);
        this.lineEndingsFieldCheckbox.setSelected(this.fileManipulator.getSubstituteIAVariables());
        this.backupCheckBox.setSelected(this.fileManipulator.getBackup());
        // Moves the target-event subscription to the current action. A missing action or a blank
        // classpath shows a greyed placeholder and leaves no listener attached.
        FileAction theAction = this.fileManipulator.getTargetAction();
        if (this.targetListenedAction != null) {
            this.targetListenedAction.removeTargetListener(this);
            this.targetListenedAction = null;
        }
        this.targetFilePathField.setEditable(false);
        if (theAction == null || theAction.getClasspath() == null || theAction.getClasspath().trim().equals("")) {
            this.targetFilePathField.setText(Messages.get("Designer.Customizer.noTargetSelected"));
            this.targetFilePathField.setForeground(ColorScheme.getInactiveTextColor());
        } else {
            this.targetListenedAction = theAction;
            this.targetListenedAction.addTargetListener(this);
            this.targetFilePathField.setText(theAction.getClasspath());
            this.targetFilePathField.setForeground(ColorScheme.getTextColor());
        }
        // A null or blank stored path shows the no-target-folder placeholder in the inactive
        // colour; only the local copy is trimmed, and the stored value is not modified here.
        String folderPath = this.fileManipulator.getSystemFilePath();
        if (folderPath == null) {
            folderPath = "";
        } else {
            folderPath = folderPath.trim();
        }
        String displayString = folderPath.equals("") ? Messages.get("Designer.Customizer.noTargetFolderSpecified") : folderPath;
        this.targetFolderPathField.setText(displayString);
        this.targetFolderPathField.setForeground(folderPath.equals("") ? ColorScheme.getInactiveTextColor() : ColorScheme.getTextColor());
        this.htmlEditor.setEditable(false);
        this.htmlEditor.setBackground(Color.white);
        // Null and empty vectors both clear the checkbox.
        Vector searchAndReplace = this.fileManipulator.getSearchAndReplaceVector();
        if (searchAndReplace == null || searchAndReplace.size() == 0) {
            this.searchReplaceCheckBox.setSelected(false);
        } else {
            this.searchReplaceCheckBox.setSelected(true);
        }
        // Widget contents and visibility may have changed, so the panel is laid out and painted
        // again.
        this.invalidate();
        this.validate();
        this.repaint();
    }

    /**
     * Path edits go to installFilePath or systemFilePath and are followed by commitChange;
     * additional-text edits only call changeProperty. Any other source is ignored.
     */
    public void onFieldChanged(FieldChangeEvent evt) {
        Component source = (Component) evt.getSource();
        if (source == this.targetFilePathField) {
            this.changeProperty(((CustomizerBase) this).target, "installFilePath", null, this.targetFilePathField.getText());
            this.commitChange();
        } else if (source == this.targetFolderPathField) {
            this.changeProperty(((CustomizerBase) this).target, "systemFilePath", null, this.targetFolderPathField.getText());
            // Typed text is real content, so it drops the greyed placeholder colour that
            // updateDisplay may have applied.
            this.targetFolderPathField.setForeground(ColorScheme.getTextColor());
            this.commitChange();
        } else if (source == this.additionalTextField) {
            this.changeProperty(((CustomizerBase) this).target, "additionalText", null, this.additionalTextField.getTextContent());
        }
    }

    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        // Either radio can be the source; because they share a button group, installedFolderRadio
        // alone gives the new value. updateDisplay then enables the matching path controls.
        if (source == this.installedFolderRadio || source == this.existingFolderRadio) {
            this.changeProperty(((CustomizerBase) this).target, "useInstalledFile", null, new Boolean(this.installedFolderRadio.isSelected()));
            this.commitChange();
            this.updateDisplay();
        } else if (source == this.chooseFolderButton) {
            this.showFolderChooser();
        } else if (source == this.lineEndingsComboBox) {
            // Maps the selected label back to a code by comparing it with the localized strings.
            // For example, picking the unix item (combo index 2) stores 1. If no label matches,
            // choice keeps its start value 0, the macOS code.
            int choice = 0;
            if (this.lineEndingsComboBox.getSelectedString().equals(Messages.get("Designer.Customizer.userPlatform"))) {
                choice = 3;
            } else if (this.lineEndingsComboBox.getSelectedString().equals(Messages.get("Designer.Customizer.macOS"))) {
                choice = 0;
            } else if (this.lineEndingsComboBox.getSelectedString().equals(Messages.get("Designer.Customizer.unix"))) {
                choice = 1;
            } else if (this.lineEndingsComboBox.getSelectedString().equals(Messages.get("Designer.Customizer.dosWin"))) {
                choice = 2;
            }
            this.changeProperty(((CustomizerBase) this).target, "lineEndings", null, new Integer(choice));
        } else if (source == this.configureFilterButton) {
            this.showFilterDialog();
        } else if (source == this.prependRadio) {
            // Each text radio toggles the additional-text pane and stores its code: prepend 1,
            // append 0, none 2.
            this.setAdditionalTextEnabled(true);
            this.changeProperty(((CustomizerBase) this).target, "textOptions", null, new Integer(1));
        } else if (source == this.appendRadio) {
            this.setAdditionalTextEnabled(true);
            this.changeProperty(((CustomizerBase) this).target, "textOptions", null, new Integer(0));
        } else if (source == this.noneRadio) {
            this.setAdditionalTextEnabled(false);
            this.changeProperty(((CustomizerBase) this).target, "textOptions", null, new Integer(2));
        } else if (source == this.configureSearchButton) {
            this.showSearchReplaceDialog();
        } else if (source == this.lineEndingsFieldCheckbox) {
            this.changeProperty(((CustomizerBase) this).target, "substituteIAVariables", null, new Boolean(this.lineEndingsFieldCheckbox.isSelected()));
        } else if (source == this.backupCheckBox) {
            this.changeProperty(((CustomizerBase) this).target, "backup", null, new Boolean(this.backupCheckBox.isSelected()));
        }
    }

    private void showFolderChooser() {
        // Only install directories and ghost directories are offered in the chooser.
        ActionFilter filter = new ActionFilter() {

            public boolean accept(Object o) {
                return o instanceof InstallDirectory || o instanceof GhostDirectory;
            }
        };
        TargetChooserDialog tcd = new TargetChooserDialog(WindowUtil.getFrame(this), this.getInstaller(), filter);
        tcd.setTitle(Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.chooseFolder"));
        tcd.setVisible(true);
        // A null selection keeps the current targetAction; the panel is refreshed either way.
        FileAction a = (FileAction) tcd.getSelection();
        if (a != null) {
            this.changeProperty(((CustomizerBase) this).target, "targetAction", null, a);
        }
        this.updateDisplay();
        this.getRootPanel().repaint();
    }

    private void showFilterDialog() {
        // A fresh panel is built on every open and seeded with the matcher's current include and
        // exclude patterns, so Cancel discards edits simply by hiding the dialog.
        this.filterPanel = new PatternFilterPanel(false, ASpeedASCIIFileManipulator.modifyAtInstallMessage, ASpeedASCIIFileManipulator.filesWillBeModifiedMessage, ASpeedASCIIFileManipulator.fileWontBeModifiedMessage);
        // The action's matcher must be a SimplePatternMatcher; the cast throws ClassCastException
        // otherwise.
        final SimplePatternMatcher patternMatcher = (SimplePatternMatcher) this.fileManipulator.getPatternMatcher();
        this.filterPanel.setIncludePatterns(patternMatcher.getIncludePatterns());
        this.filterPanel.setExcludePatterns(patternMatcher.getExcludePatterns());
        ActionListener okListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ASpeedASCIIFileManipulator.this.filterDialog.setVisible(false);
                // OK copies the patterns straight into the action's matcher object, then calls
                // changeProperty with no property name or values and refreshes, so htmlEditor
                // shows the new filter summary.
                patternMatcher.setIncludePatterns(ASpeedASCIIFileManipulator.this.filterPanel.getIncludePatterns());
                patternMatcher.setExcludePatterns(ASpeedASCIIFileManipulator.this.filterPanel.getExcludePatterns());
                ASpeedASCIIFileManipulator.this.changeProperty(((CustomizerBase) ASpeedASCIIFileManipulator.this).target, null, null, null);
                ASpeedASCIIFileManipulator.this.updateDisplay();
            }
        };
        ActionListener cancelListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ASpeedASCIIFileManipulator.this.filterDialog.setVisible(false);
            }
        };
        this.filterDialog = PatternFilterPanel.createDialog(this, Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.filterFile"), this.filterPanel, okListener, cancelListener);
        this.filterDialog.setSize(550, 400);
        WindowUtil.centerWindow(this.filterDialog);
        // The dialog is lifted 100 pixels above centre. For example, a centred top edge at y=300
        // ends up at y=200. skipPlacement is then set, so that the dialog's own placement on
        // showing keeps this position.
        this.filterDialog.setLocation(this.filterDialog.getLocation().x, this.filterDialog.getLocation().y - 100);
        this.filterDialog.skipPlacement = true;
        this.filterDialog.show();
    }

    private void showSearchReplaceDialog() {
        // The data class is loaded by name once and cached in searchDataClass; a missing class
        // surfaces as NoClassDefFoundError from loadClass.
        this.searchReplacePanel = new PropertyDataEditor(searchDataClass == null ? (searchDataClass = loadClass("com.zerog.ia.installer.util.SearchAndReplacePropertyData")) : searchDataClass);
        // The editor is seeded with the action's current vector, which updateDisplay already
        // allows to be null.
        this.searchReplacePanel.setData(this.fileManipulator.getSearchAndReplaceVector());
        ActionListener okListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ASpeedASCIIFileManipulator.getSearchDialog(ASpeedASCIIFileManipulator.this).setVisible(false);
                // OK stores the editor's data and substitutes an empty Vector for null, so after
                // OK the property is never set to null. The listeners reach the dialog, editor and
                // action through the static accessors.
                if (ASpeedASCIIFileManipulator.getSearchPanel(ASpeedASCIIFileManipulator.this).getData() != null) {
                    ASpeedASCIIFileManipulator.this.changeProperty(ASpeedASCIIFileManipulator.getFileManipulator(ASpeedASCIIFileManipulator.this), "searchAndReplaceVector", null, ASpeedASCIIFileManipulator.getSearchPanel(ASpeedASCIIFileManipulator.this).getData());
                } else {
                    ASpeedASCIIFileManipulator.this.changeProperty(ASpeedASCIIFileManipulator.getFileManipulator(ASpeedASCIIFileManipulator.this), "searchAndReplaceVector", null, new Vector());
                }
            }
        };
        ActionListener cancelListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ASpeedASCIIFileManipulator.getSearchDialog(ASpeedASCIIFileManipulator.this).setVisible(false);
            }
        };
        this.searchReplaceDialog = PropertyDataEditor.createDialog(this, Messages.get("Designer.Customizer.ASpeedASCIIFileManipulator.searchReplaceStrings"), this.searchReplacePanel, okListener, cancelListener);
        this.searchReplaceDialog.setVisible(true);
        // Re-reading the action here updates searchReplaceCheckBox from the stored vector.
        this.updateDisplay();
    }

    /**
     * Enabled state, editability and text colour are switched together, so a disabled pane also
     * refuses typing and looks greyed.
     */
    private void setAdditionalTextEnabled(boolean enabled) {
        if (enabled) {
            this.additionalTextField.setEnabled(true);
            this.additionalTextField.setEditable(true);
            this.additionalTextField.setForeground(ColorScheme.getTextColor());
        } else {
            this.additionalTextField.setEnabled(false);
            this.additionalTextField.setEditable(false);
            this.additionalTextField.setForeground(ColorScheme.getDisabledTextColor());
        }
    }

    /**
     * The listener is registered only when propertyChangeSupport is non-null; otherwise it is
     * dropped.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent pce) {
    }

    /**
     * Wraps Class.forName so the checked ClassNotFoundException becomes an unchecked
     * NoClassDefFoundError with the same message, letting callers use it inside an expression
     * without a try block.
     */
    public static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Static accessors that the anonymous dialog listeners use to read this customizer's private
     * dialog, editor and action; each returns the field from the given instance.
     */
    public static DesignerDialog getSearchDialog(ASpeedASCIIFileManipulator customizer) {
        return customizer.searchReplaceDialog;
    }

    public static PropertyDataEditor getSearchPanel(ASpeedASCIIFileManipulator customizer) {
        return customizer.searchReplacePanel;
    }

    public static SpeedASCIIFileManipulator getFileManipulator(ASpeedASCIIFileManipulator customizer) {
        return customizer.fileManipulator;
    }
}
