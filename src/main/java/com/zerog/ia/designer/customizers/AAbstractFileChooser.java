/*
 * Builds a designer panel for editing a file-chooser install-panel action and keeps it in step
 * with that action. The constructor creates the widgets, lets the subclass place them through
 * layoutTabs, then registers this object as listener on each editable one. The widget fields must
 * exist before layoutTabs and updateTabStates read them, so createComponents runs first. refresh
 * copies the edited action into the widgets, showing placeholder text in the inactive color for
 * blank values, and the listener callbacks write each change back through setBeanProperty. All of
 * them share the chooser field, taken from editedObject in refresh or on first use in a callback.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import unnamed.BaseCustomizer;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerResources;
import unnamed.DesignerTextField;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.GridBagPanel;
import unnamed.Localizer;
import unnamed.MagicFolderChooser;
import unnamed.PanelStyler;
import unnamed.TextAreaField;
import unnamed.ThemeColors;

public abstract class AAbstractFileChooser extends com.zerog.ia.designer.customizers.InstallPanelActionDashboard implements ActionListener, ItemListener, FieldChangeListener {

    public DesignerLabel titleLabel;
    public DesignerLabel instructionsLabel;
    public DesignerLabel promptLabel;
    public DesignerLabel selectedFileLabel;
    public DesignerLabel defaultFileLabel;
    public DesignerLabel separatorLabel;
    public DesignerLabel parentFolderLabel;
    public DesignerLabel hintLabel;
    public DesignerLabel resultLabel;
    public MagicFolderChooser magicFolderChooser;
    public DesignerTextField stepTitleField;
    public DesignerTextField promptField;
    public DesignerTextField selectionField;
    public DesignerTextField defaultFileField;
    public DesignerTextField parentFolderField;
    public TextAreaField additionalTextField;
    public DesignerCheckBox manualEntryCheckBox;
    public GridBagPanel panel;
    /**
     * When false, refresh leaves the magic-folder selection alone and reloads only the text fields
     * and the check box.
     */
    public boolean updateMagicFolder = true;
    /**
     * Listener registration is forwarded only while this is non-null; with null, add and remove
     * calls do nothing.
     */
    public java.beans.PropertyChangeSupport changeSupport = null;
    /**
     * The edited action cast to its concrete type; set by refresh or lazily by the first listener
     * callback, so callbacks still find it if no refresh has run yet.
     */
    public com.zerog.ia.installer.actions.AbstractFileChooser chooser;
    public static DesignerResources bundle = DesignerResources.getInstance();
    /**
     * Instance initializers run after the superclass constructor returns but before this
     * constructor's body, so these texts are ready when createComponents uses them.
     */
    public String titleText = Localizer.getString("Designer.Customizer.title");
    public String promptText = Localizer.getString("Designer.Customizer.prompt");
    public String defaultFileText = Localizer.getString("Designer.Customizer.defaultFile");
    public String selectedFileText = Localizer.getString("Designer.Customizer.selectedFile");
    public String parentFolderText = Localizer.getString("Designer.Customizer.parentFolder");
    public String instructionsText = Localizer.getString("Designer.Customizer.instructions");

    public AAbstractFileChooser() {
        this(com.zerog.ia.installer.actions.InstallPanelAction.DASHBOARD_TITLE);
    }

    public AAbstractFileChooser(String name) {
        super(name);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutTabs();
        updateTabStates();
        PanelStyler.apply(contentPanel);
    }

    public void createComponents() {
        titleLabel = new DesignerLabel(titleText);
        promptLabel = new DesignerLabel(promptText);
        defaultFileLabel = new DesignerLabel(defaultFileText);
        selectedFileLabel = new DesignerLabel(selectedFileText);
        parentFolderLabel = new DesignerLabel(parentFolderText);
        instructionsLabel = new DesignerLabel(instructionsText);
        // Shows the platform's name separator, \ on Windows and / on Unix-like systems.
        separatorLabel = new DesignerLabel(File.separator, 0);
        hintLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AAbstractFileChooser.LeaveBlankToHideText"));
        resultLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.Result"));
        // Creates and assigns magicFolderChooser; a second call would replace it along with any
        // listeners registered on the old instance.
        populateMagicFolders();
        stepTitleField = new DesignerTextField();
        promptField = new DesignerTextField();
        defaultFileField = new DesignerTextField();
        // Rejects the characters Windows forbids in file names, both path separators among them,
        // so the default stays a bare file name rather than a path.
        defaultFileField.invalidCharacters = "\\/:*?\"<>|";
        selectionField = new DesignerTextField();
        parentFolderField = new DesignerTextField();
        additionalTextField = new TextAreaField("", 1, 20);
        // Checked means the user may not type a path: the box is the inverse of the action's
        // canManuallyEnterPath property.
        manualEntryCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AAbstractFileChooser.disableManualUserPathEntry"), false);
    }

    abstract public void layoutTabs();

    /**
     * Registers this object as item, field and action listener on the editable widgets; it runs
     * once, from the constructor, and each further call would add the same listener again.
     */
    public void updateTabStates() {
        magicFolderChooser.addItemListener(this);
        stepTitleField.addFieldListener(this);
        promptField.addFieldListener(this);
        defaultFileField.addFieldListener(this);
        selectionField.addFieldListener(this);
        parentFolderField.addFieldListener(this);
        additionalTextField.addFieldListener(this);
        manualEntryCheckBox.addActionListener(this);
    }

    /**
     * Offers one folder by id plus four looked up through MagicFolder.get, in that order.
     */
    public void populateMagicFolders() {
        magicFolderChooser = BaseCustomizer.createMagicFolderChooser();
        magicFolderChooser.addFolderById(134927);
        magicFolderChooser.addFolder(MagicFolder.get(155));
        magicFolderChooser.addFolder(MagicFolder.get(156));
        magicFolderChooser.addFolder(MagicFolder.get(158));
        magicFolderChooser.addFolder(MagicFolder.get(993));
    }

    /**
     * panel is null until a subclass assigns it; until then only this component is recolored.
     */
    public void setBackground(Color c) {
        super.setBackground(c);
        if (panel != null) {
            panel.setBackground(c);
        }
    }

    /**
     * Reloads every widget from the edited action; the cast throws ClassCastException if
     * editedObject is not an AbstractFileChooser.
     */
    public void refresh() {
        super.refresh();
        chooser = (com.zerog.ia.installer.actions.AbstractFileChooser) editedObject;

        if (updateMagicFolder) {
            magicFolderChooser.selectFolder(chooser.getMagicFolder());
        }

        String stepTitle = chooser.getStepTitle();
        // trim makes a whitespace-only title count as blank: a title of three spaces shows
        // DEFAULT_STEP_TITLE in the inactive color instead.
        if (stepTitle != null && !stepTitle.trim().equals("")) {
            stepTitleField.setText(stepTitle);
            stepTitleField.setForeground(ThemeColors.getTextColor());
        } else {
            stepTitleField.setText(com.zerog.ia.installer.actions.InstallPanelAction.DEFAULT_STEP_TITLE);
            stepTitleField.setForeground(ThemeColors.getInactiveTextColor());
        }

        String selection = chooser.getSelection();
        if (selection != null && !selection.trim().equals("")) {
            selectionField.setText(selection);
            selectionField.setForeground(ThemeColors.getTextColor());
        } else {
            // The placeholder goes into the field itself; only the inactive color marks it as not
            // a real value.
            selectionField.setText(Localizer.getString("Designer.Customizer.noVariableSpecified"));
            selectionField.setForeground(ThemeColors.getInactiveTextColor());
        }

        String parentFolder = chooser.getParentFolder();
        if (parentFolder != null && !parentFolder.trim().equals("")) {
            parentFolderField.setText(parentFolder);
            parentFolderField.setForeground(ThemeColors.getTextColor());
        } else {
            parentFolderField.setText(Localizer.getString("Designer.Customizer.noVariableSpecified"));
            parentFolderField.setForeground(ThemeColors.getInactiveTextColor());
        }

        // Prompt, default file and additional text are copied unchanged, with no placeholder
        // handling.
        promptField.setText(chooser.getPrompt());

        defaultFileField.setText(chooser.getDefaultFile());

        additionalTextField.setText(chooser.getAdditionalText());

        // Inverted: canManuallyEnterPath true leaves the box unchecked.
        manualEntryCheckBox.setSelected(!chooser.getCanManuallyEnterPath());
    }

    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if (chooser == null) {
            chooser = (com.zerog.ia.installer.actions.AbstractFileChooser) editedObject;
        }
        if (source == manualEntryCheckBox) {
            // Checking the box stores canManuallyEnterPath as false and unchecking stores true,
            // matching the inversion in refresh.
            setBeanProperty(chooser, "canManuallyEnterPath", null, new Boolean(!manualEntryCheckBox.isSelected()));
        }
    }

    public void onFieldChanged(FieldChangeEvent event) {
        Component source = (Component) event.getSource();
        if (chooser == null) {
            chooser = (com.zerog.ia.installer.actions.AbstractFileChooser) editedObject;
        }

        // Each branch writes one property; fields that can show placeholders switch back to the
        // normal text color as soon as they are edited, and only the step title also calls
        // notifyChanged.
        if (source == stepTitleField) {
            setBeanProperty(chooser, "stepTitle", null, stepTitleField.getText());
            stepTitleField.setForeground(ThemeColors.getTextColor());
            notifyChanged();
        } else if (source == promptField) {
            setBeanProperty(chooser, "prompt", null, promptField.getText());
        } else if (source == defaultFileField) {
            // The default-file field is stored under the defaultPath property.
            setBeanProperty(chooser, "defaultPath", null, defaultFileField.getText());
        } else if (source == selectionField) {
            setBeanProperty(chooser, "selection", null, selectionField.getText());
            selectionField.setForeground(ThemeColors.getTextColor());
        } else if (source == parentFolderField) {
            setBeanProperty(chooser, "parentFolder", null, parentFolderField.getText());
            parentFolderField.setForeground(ThemeColors.getTextColor());
        } else if (source == additionalTextField) {
            setBeanProperty(chooser, "additionalText", null, additionalTextField.getEnteredText());
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();
        if (chooser == null) {
            chooser = (com.zerog.ia.installer.actions.AbstractFileChooser) editedObject;
        }
        if (source == magicFolderChooser) {
            // The event's state change is not checked, so each item event writes the chooser's
            // current selection.
            setBeanProperty(chooser, "magicFolder", null, magicFolderChooser.getSelectedFolder());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Property change events are ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
    }

}
