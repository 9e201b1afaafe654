/*
 * A designer panel for editing a FindFileOrFolder action: it builds labeled controls, lays them
 * out in rows on the inherited grid panel, fills them from the action in refresh, and writes each
 * user change back through setBeanProperty. The constructor builds the components, places them,
 * and only then registers this object as item, edit and action listener on them. The three
 * listener callbacks each pick the changed control by identity and store its value under a bean
 * property name. Some callbacks call refresh again so that dependent state, such as whether the
 * prompt field is enabled, is recomputed from the action. The action is cached in findAction,
 * taken from customizedObject in refresh and, when still null, in each callback.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import unnamed.ZeroGGridPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGPanel;
import unnamed.ZeroGRegularExpression;
import unnamed.ZeroGFiller;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelStyler;
import unnamed.ZeroGTextField;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGLookAndFeel;
import unnamed.ZeroGEditListener;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGMagicFolderChooser;
import unnamed.ZeroGMalformedPatternException;
import unnamed.ZeroGEditEvent;
import unnamed.ZeroGResources;

public class AFindFileOrFolder extends InstallPanelActionDashboard
        implements ActionListener, ItemListener, ZeroGEditListener {
    private ZeroGLabel searchParametersLabel;
    private ZeroGLabel fileFolderLabel;
    private ZeroGLabel startLocationLabel;
    private ZeroGLabel additionalPathLabel;
    private ZeroGLabel typeLabel;
    private ZeroGLabel userPromptLabel;
    private ZeroGLabel matchLabel;
    private ZeroGLabel onAnyResultLabel;
    private ZeroGLabel onNoResultsLabel;
    private ZeroGLabel resultsVariableLabel;
    private ZeroGLabel returnTypeLabel;

    private ZeroGTextField pathTailField;
    private ZeroGTextField filenamePatternField;
    private ZeroGTextField askPromptField;

    private ZeroGComboBox matchTypeCombo;
    /**
     * These two strings are both combo items and comparison keys: itemStateChanged compares the
     * selected item with regularExpressionOption, and refresh selects one of them by value, so the
     * combo must hold exactly these strings.
     */
    private final static String regularExpressionOption = ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.regularExpression");
    private final static String patternOption = ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.pattern");


    private ZeroGTextField variableNameField;

    private ZeroGCheckBox subfoldersCheckBox;
    private ZeroGCheckBox networkDrivesCheckBox;
    private ZeroGCheckBox preemptCheckBox;

    private ZeroGComboBox returnTypeCombo;
    private ZeroGComboBox findTypeCombo;
    private ZeroGComboBox multiResultCombo;
    private ZeroGComboBox zeroResultCombo;
    private ZeroGMagicFolderChooser magicFolderChooser;

    // The special folders are added to the shared chooser only once
    private static transient boolean specialFoldersAdded = false;

    private ZeroGPanel contentPanel;
    private ZeroGPanel footerPanel;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Cached cast of customizedObject; refresh overwrites it each time, and the event handlers
     * fill it in if it is still null.
     */
    private FindFileOrFolder findAction;


    /**
     * The order of steps matters: layoutTabs places fields that createComponents must have built,
     * and listeners are attached last so that building and placing the controls goes through no
     * handler. The styler runs after every component has been added to gridPanel, so all of them
     * are styled.
     */
    public AFindFileOrFolder() {
        super(FindFileOrFolder.ACTION_KIND);
        setFont(ZeroGFonts.defaultFont);
        createComponents();

        layoutTabs();

        updateTabStates();

        ZeroGPanelStyler.applyStyle(this.gridPanel);
    }

    /**
     * The order of addItem calls in each combo fixes the integer codes stored in the action,
     * because itemStateChanged saves the selected index and refresh restores it with
     * setSelectedIndex. Reordering items changes what the stored numbers mean.
     */
    private void createComponents() {
        this.searchParametersLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.searchParameters"));
        this.fileFolderLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.fileFolder"));
        this.startLocationLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.startLocation"));
        this.additionalPathLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.additionalPath"));
        this.typeLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.type"));
        this.matchLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.match"));
        this.onAnyResultLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.onAnyResult"));
        this.onNoResultsLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.onNoResults"));
        this.resultsVariableLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.resultsVariable"));
        this.returnTypeLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.returnType"));

        // The chooser is created here so that layoutTabs can place it and updateTabStates can
        // listen to it.
        initMagicFolders();

        // Index 0 is files and index 1 is folders, and these are stored as findType.
        this.findTypeCombo = new ZeroGComboBox();
        this.findTypeCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.files"));
        this.findTypeCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.folders"));

        this.returnTypeCombo = new ZeroGComboBox();
        this.returnTypeCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.fullPath"));
        this.returnTypeCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.parentFolder"));

        // Index 0 asks the user to pick. refresh tests for this index when it decides whether the
        // prompt field is enabled.
        this.multiResultCombo = new ZeroGComboBox();
        this.multiResultCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.askUserToPick"));
        this.multiResultCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.returnFirstMatch"));
        this.multiResultCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.returnAllMatches"));

        this.matchTypeCombo = new ZeroGComboBox();
        this.matchTypeCombo.addItem(regularExpressionOption);
        this.matchTypeCombo.addItem(patternOption);

        // As with multiResultCombo, index 0 is the entry that asks the user, and refresh checks
        // for it.
        this.zeroResultCombo = new ZeroGComboBox();
        this.zeroResultCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.askUserToFind"));
        this.zeroResultCombo.addItem(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.returnEmptyList"));

        this.filenamePatternField = new ZeroGTextField();
        this.pathTailField = new ZeroGTextField();
        // Sets illegalCharacters to the path separators, the colon, the wildcards, the quote and
        // the angle and pipe characters, since the field holds the tail appended after the chosen
        // folder and a separator label.
        this.pathTailField.illegalCharacters = "\\/:*?\"<>|";
        this.askPromptField = new ZeroGTextField();
        this.userPromptLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.userPrompt"));

        this.variableNameField = new ZeroGTextField();

        this.subfoldersCheckBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.searchInSubfolders"));
        this.networkDrivesCheckBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.searchNetworkDrives"));
        this.preemptCheckBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.allowUserToPreempt"));

        this.contentPanel = new ZeroGPanel();
        this.footerPanel = new ZeroGPanel();
        this.footerPanel.setBackground(ZeroGLookAndFeel.getPanelBackground());
    }

    /**
     * Builds four inner grid panels for compound rows, then adds section headings and label and
     * panel pairs to gridPanel one row at a time.
     */
    private void layoutTabs() {
        ZeroGLabel searchParametersLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.searchParameters"));
        // The label between the folder chooser and the path tail shows the platform's
        // File.separator, so the row reads like a path.
        ZeroGLabel fileFolderLabel = new ZeroGLabel(File.separator);
        ZeroGLabel optionsLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.options"));
        ZeroGLabel searchForLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.searchFor"));
        ZeroGLabel matchingTheLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.matchingThe"));
        ZeroGLabel colonLabel = new ZeroGLabel(":");
        ZeroGLabel handlingResultsLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.handlingSearchResults"));
        ZeroGLabel setUserPromptLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.setUserPromptBelow"));
        ZeroGLabel userInteractionLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.userInteraction"));

        ZeroGGridPanel panel = new ZeroGGridPanel();
        panel.addGridComponent(this.magicFolderChooser, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        panel.addGridComponent(fileFolderLabel, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0D, 0.0D);
        panel.addGridComponent(this.pathTailField, 2, 0, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0D, 0.0D);

        ZeroGGridPanel panel2 = new ZeroGGridPanel();
        panel2.addGridComponent(this.subfoldersCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        panel2.addGridComponent(this.networkDrivesCheckBox, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        ZeroGGridPanel panel3 = new ZeroGGridPanel();
        panel3.addGridComponent(this.findTypeCombo, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        panel3.addGridComponent(matchingTheLabel, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        panel3.addGridComponent(this.matchTypeCombo, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        panel3.addGridComponent(colonLabel, 3, 0, 1, 1, 0, new Insets(0, 2, 0, 0), 17, 0.0D, 0.0D);
        panel3.addGridComponent(this.filenamePatternField, 4, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        ZeroGGridPanel panel4 = new ZeroGGridPanel();
        panel4.addGridComponent(this.multiResultCombo, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        panel4.addGridComponent(this.onNoResultsLabel, 1, 0, 1, 1, 0, new Insets(0, 30, 0, 0), 17, 0.0D, 0.0D);
        panel4.addGridComponent(this.zeroResultCombo, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        panel4.addGridComponent(setUserPromptLabel, 3, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        // Rows are counted by this variable rather than written as constants, so adding or
        // removing a row needs only one increment to be inserted or removed.
        int row = 0;

        this.gridPanel.addGridComponent(searchParametersLabel, 0, row, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        this.gridPanel.addGridComponent(this.startLocationLabel, 0, row, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
        this.gridPanel.addGridComponent(panel, 1, row, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(searchForLabel, 0, row, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
        this.gridPanel.addGridComponent(panel3, 1, row, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(optionsLabel, 0, row, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
        this.gridPanel.addGridComponent(panel2, 1, row, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(handlingResultsLabel, 0, row, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(this.onAnyResultLabel, 0, row, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
        this.gridPanel.addGridComponent(panel4, 1, row, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(this.resultsVariableLabel, 0, row, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
        // The results variable and the return type share one row, with the return type combo in
        // the third and fourth columns.
        this.gridPanel.addGridComponent(this.variableNameField, 1, row, 1, 1, 2, new Insets(2, 5, 0, 0), 17, 1.0D, 0.0D);

        this.gridPanel.addGridComponent(this.returnTypeLabel, 2, row, 1, 1, 0, new Insets(2, 10, 0, 0), 17, 0.0D, 0.0D);
        this.gridPanel.addGridComponent(this.returnTypeCombo, 3, row, 0, 1, 0, new Insets(2, 5, 0, 10), 17, 0.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(userInteractionLabel, 0, row, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        this.gridPanel.addGridComponent(this.userPromptLabel, 0, row, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
        this.gridPanel.addGridComponent(this.askPromptField, 1, row, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(this.preemptCheckBox, 0, row, 0, 1, 2, new Insets(2, 30, 0, 10), 17, 1.0D, 0.0D);

        row++;
        this.gridPanel.addGridComponent(new ZeroGFiller(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 1.0D);
    }

    /**
     * This object is registered as listener on every editable control. Combos and the folder
     * chooser report through itemStateChanged, text fields through handleFieldEdit, and check
     * boxes through actionPerformed.
     */
    private void updateTabStates() {
        this.magicFolderChooser.addItemListener(this);
        this.findTypeCombo.addItemListener(this);
        this.returnTypeCombo.addItemListener(this);

        this.filenamePatternField.addEditListener(this);
        this.askPromptField.addEditListener(this);
        this.pathTailField.addEditListener(this);
        this.variableNameField.addEditListener(this);

        this.subfoldersCheckBox.addActionListener(this);
        this.networkDrivesCheckBox.addActionListener(this);
        this.preemptCheckBox.addActionListener(this);
        this.multiResultCombo.addItemListener(this);
        this.zeroResultCombo.addItemListener(this);
        this.matchTypeCombo.addItemListener(this);

    }

    /**
     * Creates the chooser and removes three folders from its choices: one by number and two looked
     * up with MagicFolder.get. findAction is read here as well, but refresh and the handlers read
     * it again, so a null value at construction time is replaced later.
     */
    private void initMagicFolders() {
        this.magicFolderChooser = ZeroGCustomizer.createMagicFolderChooser();
        this.findAction = (FindFileOrFolder) this.customizedObject;
        this.magicFolderChooser.excludeFolder(134927);
        this.magicFolderChooser.excludeFolder(MagicFolder.get(993));
        this.magicFolderChooser.excludeFolder(MagicFolder.get(1111));
    }

    /**
     * The null checks cover calls made before createComponents has assigned the two panels. After
     * that, both panels follow the background of this panel.
     */
    public void setBackground(Color c) {
        super.setBackground(c);
        if (this.footerPanel != null) {
            this.footerPanel.setBackground(c);
        }
        if (this.contentPanel != null) {
            this.contentPanel.setBackground(c);
        }
    }

    /**
     * Copies every property of the action into its control. It runs after super.refresh, so
     * customizedObject is current when it is cast. Several handlers call it again after changing a
     * property that other controls depend on.
     */
    public void refresh() {
        super.refresh();

        this.findAction = (FindFileOrFolder) this.customizedObject;

        // The flag is static, so the heading and the three special folders are added on the first
        // refresh of any instance and skipped from then on. It is set before the adds, so an
        // exception there would not repeat the adds.
        if (!specialFoldersAdded) {
            specialFoldersAdded = true;
            this.magicFolderChooser.addHeading("Special");
            this.magicFolderChooser.addFolder(this.findAction.getPrimarySpecialFolder());
            this.magicFolderChooser.addFolder(this.findAction.getSecondarySpecialFolder());
            this.magicFolderChooser.addFolder(this.findAction.getTertiarySpecialFolder());
        }
        // The selection is made after the special folders may have been added, so a stored special
        // folder can be selected.
        this.magicFolderChooser.selectFolder(this.findAction.getMagicFolder());

        this.findTypeCombo.setSelectedIndex(this.findAction.getFindType());
        this.returnTypeCombo.setSelectedIndex(this.findAction.getReturnType());
        this.multiResultCombo.setSelectedIndex(this.findAction.getOnMultiResult());
        this.zeroResultCombo.setSelectedIndex(this.findAction.getOnZeroResult());

        // An empty or blank pattern shows the placeholder in dimmed text. A real pattern is shown
        // in the normal color, and itemStateChanged may dim it afterwards through validatePattern.
        String npattern = this.findAction.getFilenamePattern();
        if ((npattern == null) || (npattern.trim().equals(""))) {
            this.filenamePatternField.setText(FindFileOrFolder.PATTERN_PLACEHOLDER);
            this.filenamePatternField.setForeground(ZeroGColors.getDimmedTextColor());
        } else {
            this.filenamePatternField.setText(npattern);
            this.filenamePatternField.setForeground(ZeroGColors.getTextColor());
        }

        // The same dim-placeholder rule applies to the results variable. handleFieldEdit restores
        // the normal color once the user types.
        String varName = this.findAction.getVariableName();
        if ((varName == null) || (varName.trim().equals(""))) {
            this.variableNameField.setText(ZeroGResources.getString("Designer.Customizer.noVariableSpecified"));
            this.variableNameField.setForeground(ZeroGColors.getDimmedTextColor());
        } else {
            this.variableNameField.setText(varName);
            this.variableNameField.setForeground(ZeroGColors.getTextColor());
        }

        this.pathTailField.setText(this.findAction.getPathTail());
        this.subfoldersCheckBox.setSelected(this.findAction.getUseRecursion());
        this.networkDrivesCheckBox.setSelected(this.findAction.getAllowRemoteDisk());
        this.preemptCheckBox.setSelected(this.findAction.getAllowsUserOverride());

        // The prompt field is disabled only when user override is off and neither result combo is
        // at index 0. For example, override false, onMultiResult 1 and onZeroResult 1 disable it;
        // changing onZeroResult to 0 enables it again.
        if ((!this.findAction.getAllowsUserOverride()) && (this.findAction.getOnMultiResult() != 0) && (this.findAction.getOnZeroResult() != 0)) {
            this.askPromptField.setEnabled(false);
        } else {
            this.askPromptField.setEnabled(true);
        }

        // The field is filled even when it is disabled, so a blank prompt still shows the dimmed
        // placeholder.
        String prompt = this.findAction.getAskPrompt();
        if ((prompt == null) || (prompt.trim().equals(""))) {
            this.askPromptField.setText(ZeroGResources.getString("Designer.Customizer.AFindFileOrFolder.noPromptSpecified"));
            this.askPromptField.setForeground(ZeroGColors.getDimmedTextColor());
        } else {
            this.askPromptField.setText(prompt);
            this.askPromptField.setForeground(ZeroGColors.getTextColor());
        }

        // The boolean is mapped back to one of the two option strings; this is the reverse of the
        // comparison in itemStateChanged.
        if (!this.findAction.getIsMatchTypeRegExpression()) {
            this.matchTypeCombo.selectItem(patternOption);
        } else {
            this.matchTypeCombo.selectItem(regularExpressionOption);
        }
    }

    /**
     * Writes the text of the edited field into the matching bean property, found by comparing the
     * event source with each field. An event from any other source changes nothing.
     */
    public void handleFieldEdit(ZeroGEditEvent e) {
        Component source = (Component) e.getSource();
        if (this.findAction == null) {
            this.findAction = (FindFileOrFolder) this.customizedObject;
        }
        if (source == this.filenamePatternField) {
            setBeanProperty(this.findAction, "filenamePattern", null, this.filenamePatternField.getText());

            // In regular-expression mode the new text is checked and may be dimmed. In pattern
            // mode it is always shown in normal color.
            if (this.findAction.getIsMatchTypeRegExpression()) {
                validatePattern(this.filenamePatternField.getText());
            } else {
                this.filenamePatternField.setForeground(ZeroGColors.getTextColor());
            }

            updateSummary();
        } else if (source == this.askPromptField) {
            // Typing replaces the dimmed placeholder state, so the normal text color is restored.
            setBeanProperty(this.findAction, "askPrompt", null, this.askPromptField.getText());
            this.askPromptField.setForeground(ZeroGColors.getTextColor());
        } else if (source == this.pathTailField) {
            setBeanProperty(this.findAction, "pathTail", null, this.pathTailField.getText());
        } else if (source == this.variableNameField) {
            setBeanProperty(this.findAction, "variableName", null, this.variableNameField.getText());
            this.variableNameField.setForeground(ZeroGColors.getTextColor());
        }
    }

    /**
     * Stores each check box's selected state as a Boolean bean property.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();

        if (this.findAction == null) {
            this.findAction = (FindFileOrFolder) this.customizedObject;
        }
        if (source == this.subfoldersCheckBox) {
            setBeanProperty(this.findAction, "useRecursion", null, new Boolean(this.subfoldersCheckBox.isSelected()));
        } else if (source == this.networkDrivesCheckBox) {
            setBeanProperty(this.findAction, "allowRemoteDisk", null, new Boolean(this.networkDrivesCheckBox.isSelected()));
        } else if (source == this.preemptCheckBox) {
            setBeanProperty(this.findAction, "allowsUserOverride", null, new Boolean(this.preemptCheckBox.isSelected()));
            // Refreshing after an override change recomputes whether the prompt field is enabled,
            // since that rule reads allowsUserOverride.
            refresh();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();
        // Only the selection of the new item is handled: the refresh below selects items again,
        // and handling the deselection of the old one as well would refresh without end.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        if (this.findAction == null) {
            this.findAction = (FindFileOrFolder) this.customizedObject;
        }
        // Each combo stores its selected index as an Integer, so the item order set in
        // createComponents must match the codes the action expects.
        if (source == this.magicFolderChooser) {
            setBeanProperty(this.findAction, "magicFolder", null, this.magicFolderChooser.getSelectedFolder());
        } else if (source == this.findTypeCombo) {
            int findTypeIndex = this.findTypeCombo.getSelectedIndex();
            setBeanProperty(this.findAction, "findType", null, new Integer(findTypeIndex));
        } else if (source == this.returnTypeCombo) {
            int returnTypeIndex = this.returnTypeCombo.getSelectedIndex();
            setBeanProperty(this.findAction, "returnType", null, new Integer(returnTypeIndex));
        } else if (source == this.multiResultCombo) {
            int nretval = this.multiResultCombo.getSelectedIndex();
            setBeanProperty(this.findAction, "onMultiResult", null, new Integer(nretval));
            // Refreshing recomputes the enabled state of the prompt field, which depends on this
            // value and on onZeroResult.
            refresh();
        } else if (source == this.zeroResultCombo) {
            int nretval = this.zeroResultCombo.getSelectedIndex();
            setBeanProperty(this.findAction, "onZeroResult", null, new Integer(nretval));
            // The same dependency applies to onZeroResult.
            refresh();
        } else if (source == this.matchTypeCombo) {
            // The boolean is true only when the selected item equals regularExpressionOption, so
            // any other item means pattern matching.
            setBeanProperty(this.findAction, "isMatchTypeRegExpression", null, new Boolean(this.matchTypeCombo.getSelectedItem().equals(regularExpressionOption)));
            refresh();
            // Validation runs after refresh because refresh resets the pattern field's color. Run
            // first, its result would be overwritten. For example, switching to regular expression
            // with an uncompilable pattern leaves the field dimmed only in this order.
            validatePattern(this.filenamePatternField.getText());
        }
    }

    /**
     * The listener is forwarded only when a support object is present. While propertyChangeSupport
     * is null the call has no effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Like addPropertyChangeListener, this does nothing while propertyChangeSupport is null.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }


    // Dims the pattern field when the regular expression does not compile
    private void validatePattern(String pattern) {
        // Emptiness is tested on the pattern stored in the action, which handleFieldEdit has
        // already updated, but the text that gets compiled is the argument. When the stored
        // pattern is null or blank, the field keeps whatever color it already had, such as the
        // placeholder's dimmed color.
        String filenamePattern = ((FindFileOrFolder) this.customizedObject).getFilenamePattern();
        if ((filenamePattern != null) && (!filenamePattern.trim().equals(""))) {
            if (this.findAction.getIsMatchTypeRegExpression()) {
                try {
                    // Only whether the constructor throws matters; the compiled object is
                    // discarded. If it throws ZeroGMalformedPatternException, the field is dimmed,
                    // and otherwise the normal color is restored.
                    new ZeroGRegularExpression(pattern);
                    this.filenamePatternField.setForeground(ZeroGColors.getTextColor());
                } catch (ZeroGMalformedPatternException pse) {
                    this.filenamePatternField.setForeground(ZeroGColors.getDimmedTextColor());
                }
            } else {
                // In pattern mode there is no check, so any non-blank pattern is shown in the
                // normal color.
                this.filenamePatternField.setForeground(ZeroGColors.getTextColor());
            }
        }
    }
}
