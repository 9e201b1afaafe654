/*
 * Swing customizer panel that edits the settings of an ASCIIFileManipulatorZip action: which
 * archive to patch, the entry path inside it, line endings, prepended or appended text, search and
 * replace pairs, variable substitution and backup. The constructor builds the controls, lays them
 * out and wires every control back to this object. updateView copies the action's current state
 * into the controls. actionPerformed and textCommitted work the other way, writing each edit back
 * through setActionProperty and dispatching on which control fired. The stored target type (0 for
 * an archive installed by the installer, 1 for an existing file on the system) decides which
 * fields are enabled.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.ASCIIFileManipulatorZip;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.util.SearchAndReplacePropertyData;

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
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerDialog;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerStyle;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.ObjectFilter;
import unnamed.PropertyTableEditor;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.TextCommitEvent;
import unnamed.TextCommitListener;
import unnamed.Util;
import unnamed.WindowUtil;

/**
 * Customizer dashboard for the ASCIIFileManipulatorZip action.
 */

public class AASCIIFileManipulatorZip extends ActionDashboard implements ActionListener, TargetListener, TextCommitListener {

    /**
     * searchCheck is created disabled and is never wired to a listener; updateView checks it
     * whenever the action holds at least one search and replace pair.
     */
    private DesignerCheckBox substituteCheck, backupCheck, searchCheck;
    private DesignerTextArea additionalTextField;
    private DesignerTextField installFileField, systemFileField, entryPathField;
    private DesignerLabel lineEndingLabel, additionalTextLabel, searchReplaceLabel, archivePathLabel;
    private DesignerButton chooseTargetButton, configureButton;
    private DesignerRadioButton installedArchiveRadio, existingArchiveRadio, prependRadio, appendRadio, noneRadio;
    private ButtonGroup archiveGroup, textOptionsGroup;
    /**
     * The editor and dialog are rebuilt on each press of the configure button; the save and cancel
     * listeners read these fields to reach the open dialog.
     */
    private PropertyTableEditor searchReplaceEditor = null;
    private DesignerDialog searchReplaceDialog = null;
    /**
     * The file action this panel is registered on as a TargetListener; updateView always detaches
     * the previous one before possibly attaching a new one, so this field names the single target
     * the panel currently listens to.
     */
    public FileAction targetAction = null;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cached cast of the edited action, assigned in updateView; openSearchReplaceEditor
     * dereferences it, so updateView must have run before the configure button is pressed.
     */
    private ASCIIFileManipulatorZip manipulator;
    private DesignerComboBox lineEndingCombo = null;

    public AASCIIFileManipulatorZip() {
        super(ASCIIFileManipulatorZip.ACTION_INFO);
        this.setFont(DesignerFonts.defaultFont);
        // createComponents must run first because layoutComponents and addListeners both
        // dereference the fields it assigns; the style is applied last so it reaches every
        // component already added to mainPanel.
        createComponents();
        layoutComponents();
        addListeners();
        DesignerStyle.apply(super.mainPanel);
    }

    // Create the GUI components
    private void createComponents() {
        // Both archive radios share one ButtonGroup so selecting one clears the other; both start
        // unselected until updateView sets them from the stored target type.
        installedArchiveRadio = new DesignerRadioButton(Util.j18n("Designer.Customizer.installedArchive"),false);
        existingArchiveRadio = new DesignerRadioButton(Util.j18n("Designer.Customizer.existingArchive"),false);
        archiveGroup = new ButtonGroup();
        archiveGroup.add(installedArchiveRadio);
        archiveGroup.add(existingArchiveRadio);

        // The combo's item order matters only for display: the stored value is found by comparing
        // label text, with userPlatform stored as 3, macOS as 0, unix as 1 and dosWin as 2.
        lineEndingCombo = new DesignerComboBox();
        lineEndingCombo.addItem(Util.j18n("Designer.Customizer.userPlatform"));
        lineEndingCombo.addItem(Util.j18n("Designer.Customizer.macOS"));
        lineEndingCombo.addItem(Util.j18n("Designer.Customizer.unix"));
        lineEndingCombo.addItem(Util.j18n("Designer.Customizer.dosWin"));
        lineEndingCombo.setSelectedIndex(0);

        installFileField = new DesignerTextField();
        // The installed-archive field is never typed into; it only shows the chosen target's
        // classpath or a placeholder, and updateView resets it to read-only on each refresh.
        installFileField.setEditable(false);
        chooseTargetButton = new DesignerButton(Util.j18n("Designer.Customizer.chooseTarget"));
        systemFileField = new DesignerTextField();
        lineEndingLabel = new DesignerLabel(Util.j18n("Designer.Customizer.AASCIIFileManipulatorZip.changeLineEndingsTo"));

        additionalTextLabel = new DesignerLabel(Util.j18n("Designer.Customizer.additionalText") + " ");
        prependRadio = new DesignerRadioButton(Util.j18n("Designer.Customizer.prepend"),false);
        appendRadio = new DesignerRadioButton(Util.j18n("Designer.Customizer.append"),false);
        noneRadio = new DesignerRadioButton(Util.j18n("Designer.Customizer.none"),false);
        // Prepend, append and none form one exclusive group; choosing none disables the additional
        // text area.
        textOptionsGroup = new ButtonGroup();
        textOptionsGroup.add(prependRadio);
        textOptionsGroup.add(appendRadio);
        textOptionsGroup.add(noneRadio);
        additionalTextField = new DesignerTextArea("");

        searchCheck = new DesignerCheckBox();
        searchCheck.setEnabled(false);
        searchReplaceLabel = new DesignerLabel(Util.j18n("Designer.Customizer.AASCIIFileManipulatorZip.searchReplaceStrings"));
        configureButton = new DesignerButton(Util.j18n("Designer.Customizer.configure"));
        substituteCheck = new DesignerCheckBox(Util.j18n("Designer.Customizer.AASCIIFileManipulatorZip.subIAVariablesInFile"));
        backupCheck = new DesignerCheckBox(Util.j18n("Designer.Customizer.createBackup"));
        archivePathLabel = new DesignerLabel(Util.j18n("Designer.Customizer.archivePath"));
        entryPathField = new DesignerTextField();
    }

    // Lay out the GUI
    private void layoutComponents() {
        // The search row holds the indicator checkbox, its label and the configure button, nested
        // so it can be placed as one cell in the archiveGuts row.
        GridBagPanel searchStuff = new GridBagPanel();
        searchStuff.addComponent(searchCheck, 0, 0, 1, 0, GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        searchStuff.addComponent(searchReplaceLabel, 1, 0, 1, 0, GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        searchStuff.addComponent(configureButton, 2, 0, 0, 0, GridBagConstraints.NONE, new Insets(0,5,0,0), GridBagConstraints.WEST, 1.0, 0.0);

        GridBagPanel archiveGuts = new GridBagPanel();
        archiveGuts.addComponent(substituteCheck, 0, 0, 1, 0, GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, 1.0, 0.0);
        archiveGuts.addComponent(backupCheck, 1, 0, 1, 0, GridBagConstraints.NONE, new Insets(0,10,0,0), GridBagConstraints.WEST, 1.0, 0.0);
        archiveGuts.addComponent(searchStuff, 2, 0, 0, 0, GridBagConstraints.NONE, new Insets(0,10,0,0), GridBagConstraints.EAST, 1.0, 0.0);

        GridBagPanel stuff = new GridBagPanel();
        // gridY counts rows inside the stuff panel, while row counts rows of the main panel; each
        // is incremented once per new row.
        int gridY = 0;
        int row = 0;
        stuff.addComponent(installedArchiveRadio, 0, gridY, 1, 1, GridBagConstraints.NONE, new Insets(10,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        stuff.addComponent(installFileField, 1, gridY, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10,5,0,0), GridBagConstraints.WEST, 1.0, 0.0);
        stuff.addComponent(chooseTargetButton, 2, gridY, 0, 1, GridBagConstraints.NONE, new Insets(10,5,0,10), GridBagConstraints.EAST, 0.0, 0.0);

        gridY++;
        stuff.addComponent(existingArchiveRadio, 0, gridY, 1, 1, GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        stuff.addComponent(systemFileField, 1, gridY, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.0, 0.0);

        gridY++;
        stuff.addComponent(archivePathLabel, 0, gridY, 1, 1, GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        stuff.addComponent(entryPathField, 1, gridY, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.0, 0.0);

        gridY++;
        stuff.addComponent(lineEndingLabel, 0, gridY, 1, 1, GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        stuff.addComponent(lineEndingCombo, 1, gridY, 0, 1, GridBagConstraints.NONE, new Insets(5,5,0,0), GridBagConstraints.WEST, 1.0, 0.0);

        // The whole target block (archive choice, entry path and line endings) occupies the first
        // main-panel row.
        super.mainPanel.addComponent(stuff, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), GridBagConstraints.NORTHWEST, 1.0, 0.0);

        row++;
        super.mainPanel.addComponent(additionalTextLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        super.mainPanel.addComponent(prependRadio, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(5,5,0,0), GridBagConstraints.CENTER, 0.3, 0.0);
        super.mainPanel.addComponent(appendRadio, 2, row, 1, 1, GridBagConstraints.NONE, new Insets(5,5,0,0), GridBagConstraints.CENTER, 0.3, 0.0);
        super.mainPanel.addComponent(noneRadio, 3, row, 0, 1, GridBagConstraints.NONE, new Insets(5,5,0,0), GridBagConstraints.CENTER, 0.3, 0.0);

        row++;
        // The additional text area uses BOTH fill so it takes up the extra space when the
        // dashboard is resized.
        super.mainPanel.addComponent(additionalTextField, 0, row, 0, 1, GridBagConstraints.BOTH, new Insets(0,10,0,10), GridBagConstraints.CENTER, 1.0, 1.0);

        row++;
        super.mainPanel.addComponent(archiveGuts, 0, row, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), GridBagConstraints.WEST, 1.0, 0.0);
    }

    // Register listeners
    private void addListeners() {
        // Every control reports to this object, and actionPerformed or textCommitted tells them
        // apart by comparing the event source against each field.
        lineEndingCombo.addActionListener(this);
        installedArchiveRadio.addActionListener(this);
        existingArchiveRadio.addActionListener(this);
        installFileField.addTextCommitListener(this);
        chooseTargetButton.addActionListener(this);
        systemFileField.addTextCommitListener(this);
        // Losing focus on the system file field calls updateView, which rewrites the field from
        // the stored action value, so uncommitted typing is replaced by the stored path or by the
        // placeholder text.
        systemFileField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                updateView();
            }
        });
        prependRadio.addActionListener(this);
        appendRadio.addActionListener(this);
        noneRadio.addActionListener(this);
        additionalTextField.addTextCommitListener(this);
        configureButton.addActionListener(this);
        substituteCheck.addActionListener(this);
        backupCheck.addActionListener(this);
        entryPathField.addTextCommitListener(this);
    }

    /**
     * Called by the FileAction registered in updateView when that target changes, so the
     * installed-archive field stays in step with it.
     */
    public void targetChanged(TargetEvent actionEvent) {
        updateView();
    }

    /**
     * Refreshes the controls from the current action.
     */
    public void updateView() {
        // The cast requires the edited action to be an ASCIIFileManipulatorZip.
        manipulator = (ASCIIFileManipulatorZip) action;
        // Inside a TPreActions customizer the installed-archive option is unavailable: a stored
        // type 0 is rewritten to 1 and the installed radio and chooser are disabled. Example: type
        // 0 becomes 1, so existing is true and only the system file field is enabled.
        if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) {
            if (manipulator.getFileTargetType() == 0) {
                setActionProperty(action, "fileTargetType", null, new Integer(1));
            }
            installedArchiveRadio.setEnabled(false);
            chooseTargetButton.setEnabled(false);
        }
        // A target type other than 0 or 1 leaves both radios unselected and disables both the
        // installed and system file fields.
        boolean inInstaller = manipulator.getFileTargetType() == 0;
        boolean existing = manipulator.getFileTargetType() == 1;
        installedArchiveRadio.setSelected(inInstaller);
        existingArchiveRadio.setSelected(existing);

        // Stored textOptions mean 1 prepend, 0 append and 2 none; only none disables the text
        // area, and an unknown value is logged and leaves the radios unchanged.
        int textOptions = manipulator.getTextOptions();
        if (textOptionsGroup != null) {
            switch (textOptions) {
                case 1 :
                    prependRadio.setSelected(true);
                    setTextFieldEnabled(true);
                    break;
                case 0 :
                    appendRadio.setSelected(true);
                    setTextFieldEnabled(true);
                    break;
                case 2 :
                    noneRadio.setSelected(true);
                    setTextFieldEnabled(false);
                    break;
                default :
                    System.err.println("AASCIIFileManipulatorZip (ERROR): unrecognized text options directive");
                    break;
            }
        } else {
            if (textOptions != 1) {
                setActionProperty(action, "textOptions", null, new Integer(1));
            }
            prependRadio.setSelected(true);
            setTextFieldEnabled(true);
        }

        // This is the inverse of the label-to-integer mapping in actionPerformed; an unknown value
        // is logged and the combo keeps its previous selection.
        switch (manipulator.getLineEndings()) {
            case 0 :
                lineEndingCombo.selectItem(Util.j18n("Designer.Customizer.macOS"));
                break;
            case 1 :
                lineEndingCombo.selectItem(Util.j18n("Designer.Customizer.unix"));
                break;
            case 2 :
                lineEndingCombo.selectItem(Util.j18n("Designer.Customizer.dosWin"));
                break;
            case 3 :
                lineEndingCombo.selectItem(Util.j18n("Designer.Customizer.userPlatform"));
                break;
            default :
                System.err.println("Could not interpret lineEnding integer: " + manipulator.getLineEndings());
                break;
        }
        additionalTextField.setText(manipulator.getAdditionalText());
        // Enablement follows the target type: only the field and chooser for the selected kind of
        // archive can be used.
        installFileField.setEnabled(inInstaller);
        chooseTargetButton.setEnabled(inInstaller);
        systemFileField.setEnabled(existing);
        substituteCheck.setSelected(manipulator.getSubstituteIAVariables());
        backupCheck.setSelected(manipulator.getBackup());
        searchCheck.setSelected(manipulator.getSearchAndReplaceVector().size() > 0);

        FileAction newTargetAction = manipulator.getTargetAction();
        // Detaching first stops events from a target that is no longer chosen from refreshing this
        // panel; the current target is re-attached below only if it qualifies.
        if (targetAction != null) {
            targetAction.removeTargetListener(this);
            targetAction = null;
        }
        installFileField.setEditable(false);
        // A target counts only when its destination name is non-null and not blank; otherwise the
        // field shows a placeholder in the placeholder color and no listener is attached.
        if (newTargetAction != null && newTargetAction.getDestinationName() != null && !newTargetAction.getDestinationName().trim().equals("")) {
            targetAction = newTargetAction;
            targetAction.addTargetListener(this);
            installFileField.setText(newTargetAction.getClasspath());
            installFileField.setForeground(DesignerColors.getTextColor());
        } else {
            installFileField.setText(Util.j18n("Designer.Customizer.noTargetSelected"));
            installFileField.setForeground(DesignerColors.getPlaceholderColor());
        }

        String systemFilePath = manipulator.getSystemFilePath();
        // A null or blank path is normalised to empty, which selects the placeholder text and
        // color; a non-blank path is shown trimmed.
        systemFilePath = (systemFilePath == null ? "" : systemFilePath.trim());
        systemFileField.setText((systemFilePath.equals("") ? Util.j18n("Designer.Customizer.noTargetFileSpecified") : systemFilePath));
        systemFileField.setForeground(systemFilePath.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());

        String entryPath = manipulator.getEntryPath();
        // getEntryPath is called on directly with equals, so it must not return null here; an
        // empty path shows the placeholder.
        entryPathField.setText(entryPath.equals("") ? Util.j18n("Designer.Customizer.noPathSpecified") : entryPath);
        entryPathField.setForeground(entryPath.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
    }

    /**
     * Committed text is written to the matching action property; the two archive-path fields also
     * call refreshDependents, while the entry path only repaints the customizer panel.
     */
    public void textCommitted(TextCommitEvent evt) {
        Component c = (Component) evt.getSource();
        if (c == installFileField) {
            setActionProperty(action, "installFilePath", null, installFileField.getText());
            refreshDependents();
        } else if (c == systemFileField) {
            setActionProperty(action, "systemFilePath", null, systemFileField.getText());
            // The color switches to normal text because the field now holds a committed value
            // rather than the placeholder.
            systemFileField.setForeground(DesignerColors.getTextColor());
            refreshDependents();
        } else if (c == entryPathField) {
            setActionProperty(action, "entryPath", null, entryPathField.getText());
            entryPathField.setForeground(DesignerColors.getTextColor());
            getCustomizerPanel().repaint();
        } else if (c == additionalTextField) {
            // The text area's value is taken from getCommittedText rather than getText.
            setActionProperty(action, "additionalText", null, additionalTextField.getCommittedText());
        }
    }

    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if (source == installedArchiveRadio || source == existingArchiveRadio) {
            int type;
            // The type comes from the installed radio alone: selected gives 0, otherwise 1.
            // updateView then re-syncs which fields are enabled.
            if (installedArchiveRadio.isSelected()) {
                type = 0;
            } else {
                type = 1;
            }
            setActionProperty(action, "fileTargetType", null, new Integer(type));
            refreshDependents();
            updateView();
        } else if (source == chooseTargetButton) {
            chooseArchiveFile();
        } else if (source == prependRadio) {
            // The text radios update the area's enabled state right away and store the matching
            // code (prepend 1, append 0) without a full refresh.
            setTextFieldEnabled(true);
            setActionProperty(action, "textOptions", null, new Integer(1));
        } else if (source == appendRadio) {
            setTextFieldEnabled(true);
            setActionProperty(action, "textOptions", null, new Integer(0));
        } else if (source == lineEndingCombo) {
            // If no label matches, the index stays 0, the macOS value. Example: selecting the unix
            // label stores 1.
            int lineEndingIndex = 0;
            if (lineEndingCombo.getSelectedString().equals(Util.j18n("Designer.Customizer.userPlatform"))) {
                lineEndingIndex = 3;
            } else if (lineEndingCombo.getSelectedString().equals(Util.j18n("Designer.Customizer.macOS"))) {
                lineEndingIndex = 0;
            } else if (lineEndingCombo.getSelectedString().equals(Util.j18n("Designer.Customizer.unix"))) {
                lineEndingIndex = 1;
            } else if (lineEndingCombo.getSelectedString().equals(Util.j18n("Designer.Customizer.dosWin"))) {
                lineEndingIndex = 2;
            }
            setActionProperty(action, "lineEndings", null, new Integer(lineEndingIndex));
        } else if (source == noneRadio) {
            setTextFieldEnabled(false);
            setActionProperty(action, "textOptions", null, new Integer(2));
        } else if (source == configureButton) {
            // updateView runs once the editor call returns, refreshing searchCheck from whatever
            // vector the action then holds.
            openSearchReplaceEditor();
            updateView();
        } else if (source == substituteCheck) {
            // Both checkboxes store their new selection as a Boolean under the matching property
            // name.
            setActionProperty(action, "substituteIAVariables", null, new Boolean(substituteCheck.isSelected()));
        } else if (source == backupCheck) {
            setActionProperty(action, "backup", null, new Boolean(backupCheck.isSelected()));
        }
    }

    private void chooseArchiveFile() {
        // The filter lets directories, ghost directories and zip files appear in the chooser.
        ObjectFilter filter = new ObjectFilter() {
            public boolean accept(Object anObject) {
                return anObject instanceof InstallDirectory
                    || anObject instanceof GhostDirectory
                    || anObject instanceof InstallZipfile;
            }
        };
        ActionChooserDialog fc = new ActionChooserDialog(WindowUtil.findFrame(this), archiveGroupDialog(), filter);
        fc.setTitle(Util.j18n("Designer.Customizer.AASCIIFileManipulatorZip.chooseArchiveFile"));
        fc.setVisible(true);
        // The selection is cast to FileAction; a null selection or an InstallDirectory is ignored,
        // so only a non-directory choice is stored as the target.
        FileAction newAction = (FileAction) fc.getSelection();
        if (newAction != null && !(newAction instanceof InstallDirectory)) {
            // updateView runs before refreshDependents so the new target is attached and displayed
            // first.
            setActionProperty(action, "targetAction", null, newAction);
            updateView();
            refreshDependents();
        }
    }

    private void openSearchReplaceEditor() {
        // A fresh editor is seeded with the action's current search and replace vector each time
        // the dialog opens.
        searchReplaceEditor = new PropertyTableEditor(SearchAndReplacePropertyData.class);
        searchReplaceEditor.setData(manipulator.getSearchAndReplaceVector());
        ActionListener save = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchReplaceDialog.setVisible(false);
                // Save hides the dialog, then stores the editor's data, or an empty Vector when
                // the editor returns null, so the property is never set to null here.
                if (searchReplaceEditor.getData() != null) {
                    setActionProperty(manipulator, "searchAndReplaceVector", null, searchReplaceEditor.getData());
                } else {
                    setActionProperty(manipulator, "searchAndReplaceVector", null, new Vector());
                }
            }
        };
        // Cancel only hides the dialog and makes no setActionProperty call.
        ActionListener cancel = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchReplaceDialog.setVisible(false);
            }
        };
        searchReplaceDialog = PropertyTableEditor.createDialog(AASCIIFileManipulatorZip.this,Util.j18n("Designer.Customizer.AASCIIFileManipulatorZip.configureSearchReplaceStrings"),searchReplaceEditor,save,cancel);
        searchReplaceDialog.setVisible(true);
    }

    /**
     * Enabled state, editability and text color are always switched together so the area's look
     * matches whether it accepts input.
     */
    private void setTextFieldEnabled(boolean y) {
        if (y) {
            additionalTextField.setEnabled(true);
            additionalTextField.setEditable(true);
            additionalTextField.setForeground(DesignerColors.getTextColor());
        } else {
            additionalTextField.setEnabled(false);
            additionalTextField.setEditable(false);
            additionalTextField.setForeground(DesignerColors.getDisabledColor());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        // A listener is forwarded only when propertyChangeSupport is non-null; otherwise the call
        // does nothing.
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(pcl);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(pcl);
        }
    }

    /** Ignores property changes. */
    public void propertyChange(PropertyChangeEvent pcl) {
    }
}
