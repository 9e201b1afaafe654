/*
 * Provides the shared editor for actions that install a native package; subclasses supply the type
 * name shown in labels and may add rows in the middle of the layout. The package comes either from
 * a file bundled at build time or from a path read at install time, and a radio pair chooses
 * between them. refresh copies the action into the widgets and then clicks the matching radio, so
 * enablement and the isBundled property go through the same actionPerformed path as a user click.
 * Edits come back through fieldChanged and actionPerformed, and setPropertyAndRefresh decides when
 * notifyChanged runs.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.actions.InstallNativePackageBase;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.WindowUtils;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FileChooserDialog;
import unnamed.FillerPanel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FieldListener;
import unnamed.DesignerCheckBox;
import unnamed.RadioButtonGroup;
import unnamed.FieldEvent;
import unnamed.LocalizedStrings;

public abstract class AInstallNativePackage extends ActionDashboard implements ActionListener, FieldListener {
    public DesignerRadioButton buildTimeRadio;
    public DesignerRadioButton installTimeRadio;
    public DesignerTextField resourceField;
    public DesignerTextField installTimeField;
    public DesignerTextField indeterminateTextField;
    public DesignerButton chooseButton;
    public DesignerCheckBox showIndeterminateCheckbox;
    public DesignerCheckBox doNotUninstallCheckbox;
    private IAStatement noBundledStatement = null;

    /**
     * createComponents runs inside this constructor and calls the abstract getTypeName and
     * layoutFromRow. Those subclass implementations therefore run before the subclass's own field
     * initializers and must not depend on its instance fields.
     */
    public AInstallNativePackage(String str) {
        super(str);
        setFont(DesignerFonts.defaultFont);
        createComponents();
    }

    private void createComponents() {
        this.installTimeField = new DesignerTextField();
        this.resourceField = new DesignerTextField();
        this.indeterminateTextField = new DesignerTextField();
        this.installTimeRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.installTime"));
        this.buildTimeRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.buildTime"));
        IAStatement iAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.choose"));
        // The #TYPENAME# token in the localized text is replaced with the subclass's type name to
        // label the choose button.
        iAStatement.replaceToken("#TYPENAME#", getTypeName());
        this.chooseButton = new DesignerButton(iAStatement.getText());
        this.showIndeterminateCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.showIndeterminate"));
        this.doNotUninstallCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.doNotUninstall"));
        ButtonGroup buttonGroup = new RadioButtonGroup();
        buttonGroup.add(this.installTimeRadio);
        buttonGroup.add(this.buildTimeRadio);
        // The resource field is read-only. Its text changes only through refresh or the file
        // chooser, and the chooser then calls fieldChanged itself.
        this.resourceField.setEditable(false);
        this.installTimeField.setFont(DesignerFonts.defaultFont);
        this.resourceField.setFont(DesignerFonts.defaultFont);
        this.indeterminateTextField.setFont(DesignerFonts.defaultFont);
        this.installTimeRadio.setFont(DesignerFonts.defaultFont);
        this.buildTimeRadio.setFont(DesignerFonts.defaultFont);
        this.chooseButton.setFont(DesignerFonts.defaultFont);
        this.showIndeterminateCheckbox.setFont(DesignerFonts.defaultFont);
        this.doNotUninstallCheckbox.setFont(DesignerFonts.defaultFont);
        this.installTimeRadio.addActionListener(this);
        this.buildTimeRadio.addActionListener(this);
        this.chooseButton.addActionListener(this);
        this.showIndeterminateCheckbox.addActionListener(this);
        this.doNotUninstallCheckbox.addActionListener(this);
        this.installTimeField.addFieldListener(this);
        this.resourceField.addFieldListener(this);
        this.indeterminateTextField.addFieldListener(this);
        // Rows 0 and 1 hold the bundled and install-time choices. layoutFromRow receives the first
        // free row, 2, and returns the row for the indeterminate-dialog line, which lets a
        // subclass insert rows in between. If it returns 2 unchanged, the checkbox and its text
        // take row 2, do-not-uninstall takes row 3 and the filler takes row 4.
        int i = 0 + 1;
        this.contentPanel.addComponent(this.buildTimeRadio, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.resourceField, 1, 0, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0d, 0.0d);
        this.contentPanel.addComponent(this.chooseButton, 2, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0d, 0.0d);
        int i2 = i + 1;
        this.contentPanel.addComponent(this.installTimeRadio, 0, i, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.installTimeField, 1, i, 0, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0d, 0.0d);
        int layoutFromRow = layoutFromRow(i2);
        this.contentPanel.addComponent(this.showIndeterminateCheckbox, 0, layoutFromRow, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.indeterminateTextField, 1, layoutFromRow, 0, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0d, 0.0d);
        int i3 = layoutFromRow + 1;
        this.contentPanel.addComponent(this.doNotUninstallCheckbox, 0, i3, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(new FillerPanel(), 0, i3 + 1, 0, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0d, 1.0d);
    }

    public void refresh() {
        InstallNativePackageBase installNativePackageBase = (InstallNativePackageBase) this.action;
        ZGDesignTimePathManager zGDesignTimePathManager = (ZGDesignTimePathManager) ZGPathManager.getInstance();
        // An empty install-time path or resource shows placeholder text in the inactive color
        // instead of an empty field.
        if (installNativePackageBase.getInstallTimeFile().trim().length() == 0) {
            this.installTimeField.setForeground(DesignerColors.getInactiveColor());
            this.installTimeField.setText(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.noPathSpecified"));
        } else {
            this.installTimeField.setForeground(DesignerColors.getActiveColor());
            this.installTimeField.setText(installNativePackageBase.getInstallTimeFile());
        }
        if (installNativePackageBase.getResource().length() == 0) {
            this.resourceField.setForeground(DesignerColors.getInactiveColor());
            this.resourceField.setText(getNoBundledFileText());
        } else {
            this.resourceField.setForeground(DesignerColors.getActiveColor());
            this.resourceField.setText(zGDesignTimePathManager.createPathBasedOnAccessPath(installNativePackageBase.getResource()));
        }
        this.indeterminateTextField.setText(installNativePackageBase.getIndeterminateDialogText());
        this.indeterminateTextField.setEnabled(installNativePackageBase.getShowIndeterminateDialog());
        // setBundled clicks a radio, which runs actionPerformed and so sets the field enablement
        // and writes isBundled. The checkbox states are set after that.
        setBundled(installNativePackageBase.getIsBundled());
        this.showIndeterminateCheckbox.setSelected(installNativePackageBase.getShowIndeterminateDialog());
        this.doNotUninstallCheckbox.setSelected(!installNativePackageBase.getShouldUninstall());
    }

    @Override // unnamed.FieldListener
    public void fieldChanged(FieldEvent fieldEvent) {
        InstallNativePackageBase installNativePackageBase = (InstallNativePackageBase) this.action;
        Object source = fieldEvent.getSource();
        // An install-time edit switches the action to non-bundled mode and stores the typed text
        // first.
        if (source == this.installTimeField) {
            installNativePackageBase.setIsBundled(false);
            setProperty(installNativePackageBase, "installTimeFile", installNativePackageBase.getInstallTimeFile(), this.installTimeField.getText());
            // Blank text, or the placeholder itself ignoring case, is stored as an empty path,
            // with notification forced. The placeholder is put back only when the field has no
            // focus, so text still being typed is not replaced.
            if (this.installTimeField.getText().trim().length() == 0 || this.installTimeField.getText().equalsIgnoreCase(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.noPathSpecified"))) {
                if (!this.installTimeField.hasFocus()) {
                    this.installTimeField.setForeground(DesignerColors.getInactiveColor());
                    this.installTimeField.setText(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.noPathSpecified"));
                }
                setPropertyAndRefresh(installNativePackageBase, "installTimeFile", installNativePackageBase.getInstallTimeFile(), "", true);
            } else {
                this.installTimeField.setForeground(DesignerColors.getActiveColor());
            }
        }
        if (source == this.resourceField) {
            // The placeholder text means no bundled file, so the stored name and path are both
            // cleared. Any other text is resolved with getSubstitutedFilePath and split: a
            // resolved path /opt/pkgs/app.rpm stores the name app.rpm and the path /opt/pkgs.
            if (this.resourceField.getText().equalsIgnoreCase(getNoBundledFileText())) {
                setPropertyAndRefresh(installNativePackageBase, "resourceName", installNativePackageBase.getResourceName(), "", true);
                setPropertyAndRefresh(installNativePackageBase, "resourcePath", installNativePackageBase.getResourcePath(), "", true);
                this.resourceField.setForeground(DesignerColors.getInactiveColor());
                this.resourceField.setText(getNoBundledFileText());
            } else {
                installNativePackageBase.setIsBundled(true);
                File file = new File(((ZGDesignTimePathManager) ZGPathManager.getInstance()).getSubstitutedFilePath(this.resourceField.getText()));
                setProperty(installNativePackageBase, "resourceName", installNativePackageBase.getResourceName(), file.getName());
                setProperty(installNativePackageBase, "resourcePath", installNativePackageBase.getResourcePath(), file.getParent());
                this.resourceField.setForeground(DesignerColors.getActiveColor());
            }
        }
        if (source == this.indeterminateTextField) {
            setProperty(installNativePackageBase, "indeterminateDialogText", installNativePackageBase.getIndeterminateDialogText(), this.indeterminateTextField.getText());
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        InstallNativePackageBase installNativePackageBase = (InstallNativePackageBase) this.action;
        // Install-time mode disables the bundled-file controls and greys the path when it is the
        // placeholder or blank, then writes isBundled false. The old value passed is the action's
        // current flag, so notifyChanged runs only if the mode actually changed.
        if (actionEvent.getSource() == this.installTimeRadio) {
            this.resourceField.setEnabled(false);
            this.chooseButton.setEnabled(false);
            this.installTimeField.setEnabled(true);
            this.installTimeField.setForeground((this.installTimeField.getText().equalsIgnoreCase(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.noPathSpecified")) || installNativePackageBase.getInstallTimeFile().trim().length() == 0) ? DesignerColors.getInactiveColor() : DesignerColors.getActiveColor());
            setProperty(installNativePackageBase, "isBundled", new Boolean(installNativePackageBase.getIsBundled()), Boolean.FALSE);
        }
        if (actionEvent.getSource() == this.buildTimeRadio) {
            this.installTimeField.setEnabled(false);
            this.resourceField.setEnabled(true);
            this.resourceField.setForeground((this.installTimeField.getText().equalsIgnoreCase(getNoBundledFileText()) || installNativePackageBase.getResource().length() == 0) ? DesignerColors.getInactiveColor() : DesignerColors.getActiveColor());
            this.chooseButton.setEnabled(true);
            setProperty(installNativePackageBase, "isBundled", new Boolean(installNativePackageBase.getIsBundled()), Boolean.TRUE);
        }
        // The chosen directory and file name are joined with the platform separator and converted
        // for display. fieldChanged is then called by hand because the field is read-only, and it
        // runs even after a cancelled dialog, storing the current text again.
        if (actionEvent.getSource() == this.chooseButton) {
            IAStatement iAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.choose"));
            iAStatement.replaceToken("#TYPENAME#", getTypeName());
            FileChooserDialog fileChooserDialog = new FileChooserDialog(iAStatement.getText(), 0);
            fileChooserDialog.setApproveButtonText(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.chooseBttn"));
            fileChooserDialog.showDialogFor(WindowUtils.getFrame(this));
            if (fileChooserDialog.getSelectedFileName() != null) {
                String stringBuffer = new StringBuffer().append(fileChooserDialog.getDirectoryPath()).append(File.separator).append(fileChooserDialog.getSelectedFileName()).toString();
                this.resourceField.setText(((ZGDesignTimePathManager) ZGPathManager.getInstance()).createPathBasedOnAccessPath(stringBuffer));
            }
            fieldChanged(new FieldEvent(this.resourceField));
            notifyChanged();
        }
        // These two checkboxes write straight to the action rather than through setProperty, so
        // they trigger no notifyChanged.
        if (actionEvent.getSource() == this.showIndeterminateCheckbox) {
            installNativePackageBase.setShowIndeterminateDialog(this.showIndeterminateCheckbox.isSelected());
            this.indeterminateTextField.setEnabled(this.showIndeterminateCheckbox.isSelected());
        }
        if (actionEvent.getSource() == this.doNotUninstallCheckbox) {
            installNativePackageBase.setShouldUninstall(!this.doNotUninstallCheckbox.isSelected());
        }
    }

    /**
     * Uses doClick rather than setSelected, so the radio's action listener runs and applies the
     * matching enablement and isBundled value even when that radio is already selected.
     */
    public void setBundled(boolean z) {
        if (z) {
            this.buildTimeRadio.doClick();
        } else {
            this.installTimeRadio.doClick();
        }
    }

    /**
     * The placeholder is built once with the type name and cached. The text refresh shows and the
     * text fieldChanged compares against are therefore the same string.
     */
    private String getNoBundledFileText() {
        if (this.noBundledStatement == null) {
            this.noBundledStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.AInstallNativePackage.noBundledFileSelected"));
            this.noBundledStatement.replaceToken("#TYPENAME#", getTypeName());
        }
        return this.noBundledStatement.getText();
    }

    public abstract String getTypeName();

    public abstract int layoutFromRow(int i);

    /**
     * Overrides the base setProperty to route through setPropertyAndRefresh without forcing, so
     * property writes in this class notify listeners when a value changes.
     */
    public void setProperty(Object obj, String str, Object obj2, Object obj3) {
        setPropertyAndRefresh(obj, str, obj2, obj3, false);
    }

    /**
     * Stores through the base setProperty, not this class's override, which avoids recursion. It
     * calls notifyChanged when the old and new values differ or z forces it, and the old value
     * must be non-null because equals is called on it. For example, an old value "" and new value
     * "" with z false is stored without notifying.
     */
    public void setPropertyAndRefresh(Object obj, String str, Object obj2, Object obj3, boolean z) {
        super.setProperty(obj, str, obj2, obj3);
        if (!obj2.equals(obj3) || z) {
            notifyChanged();
        }
    }
}
