/*
 * Adds Solaris package options to the native package customizer: a package name field plus
 * response-file and admin-file fields, each with a Choose button. layoutFromRow builds and places
 * these widgets and must run before the other methods use them. refresh shows the stored values,
 * converting file names with the design-time path manager. Edits return through fieldChanged. The
 * Choose buttons fill a field and then send a synthetic field event, so chosen files take the same
 * path into the action as typed changes. choosePackageFile turns the chosen file into a path based
 * on the access paths before it is stored.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.actions.InstallSolarisPackage;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldValidator;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGStrings;
import unnamed.ZeroGTextField;
import unnamed.ZeroGWindowUtil;

public class AInstallSolarisPackage extends AInstallNativePackage implements ZeroGFieldValidator, ActionListener {
    private ZeroGTextField responseFileField;
    private ZeroGTextField adminFileField;
    private ZeroGTextField packageNameField;
    private ZeroGButton responseButton;
    private ZeroGButton adminButton;
    public ZeroGLabel packageNameLabel;
    public ZeroGLabel responseFileLabel;
    public ZeroGLabel adminFileLabel;

    public AInstallSolarisPackage() {
        super(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.visualName"));
    }

    // Adds the Solaris package options starting at the given row and returns the next free row.
    public int layoutFromRow(int row) {
        this.packageNameField = new ZeroGTextField();
        this.responseFileField = new ZeroGTextField();
        this.adminFileField = new ZeroGTextField();
        this.responseButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.choose"));
        this.adminButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.choose"));
        this.packageNameLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.packageName"));
        this.responseFileLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.responseFile"));
        this.adminFileLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.adminFile"));
        // The response and admin fields are read-only; their text changes only through the Choose
        // buttons.
        this.responseFileField.setEditable(false);
        this.adminFileField.setEditable(false);
        this.packageNameField.setFont(ZeroGFonts.defaultFont);
        this.responseFileField.setFont(ZeroGFonts.defaultFont);
        this.adminFileField.setFont(ZeroGFonts.defaultFont);
        this.responseButton.setFont(ZeroGFonts.defaultFont);
        this.adminButton.setFont(ZeroGFonts.defaultFont);
        this.packageNameLabel.setFont(ZeroGFonts.defaultFont);
        this.responseFileLabel.setFont(ZeroGFonts.defaultFont);
        this.adminFileLabel.setFont(ZeroGFonts.defaultFont);
        this.packageNameField.addValidator(this);
        this.responseFileField.addValidator(this);
        this.adminFileField.addValidator(this);
        this.responseButton.addActionListener(this);
        this.adminButton.addActionListener(this);
        ((ActionDashboard)this).layoutPanel.addComponent(this.packageNameLabel, 0, row, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.packageNameField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0.0D);
        ++row;
        ((ActionDashboard)this).layoutPanel.addComponent(this.responseFileLabel, 0, row, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.responseFileField, 1, row, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.responseButton, 2, row, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0D, 0.0D);
        ++row;
        ((ActionDashboard)this).layoutPanel.addComponent(this.adminFileLabel, 0, row, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.adminFileField, 1, row, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.adminButton, 2, row, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0D, 0.0D);
        // The row is three past the start, so a start of 2 returns 5.
        ++row;
        return row;
    }

    public void refresh() {
        super.refresh();
        InstallSolarisPackage action = (InstallSolarisPackage)((ZeroGCustomizer)this).designerAction;
        // The cast requires that the path manager singleton is the design-time manager.
        ZGDesignTimePathManager pathManager = (ZGDesignTimePathManager)ZGPathManager.getInstance();
        // getPackageName must not return null, because it is trimmed here. A blank name shows the
        // hint text in the hint color.
        if(action.getPackageName().trim().length() == 0) {
            this.packageNameField.setForeground(ZeroGColors.getHintColor());
            this.packageNameField.setText(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.noPackageName"));
        } else {
            this.packageNameField.setText(action.getPackageName());
            this.packageNameField.setForeground(ZeroGColors.getTextColor());
        }

        // Stored file names are converted to their access-path form for display.
        this.responseFileField.setText(pathManager.createPathBasedOnAccessPath(action.getResponseFileName()));
        this.adminFileField.setText(pathManager.createPathBasedOnAccessPath(action.getAdminFileName()));
    }

    public void fieldChanged(ZeroGFieldEvent event) {
        super.fieldChanged(event);
        InstallSolarisPackage action = (InstallSolarisPackage)((ZeroGCustomizer)this).designerAction;
        if(event.getSource() == this.packageNameField) {
            // Stores the trimmed text, with the old value passed along. If the result is empty,
            // the hint text is shown only while the field lacks focus, so it does not replace what
            // the user is still typing there.
            this.setProperty(action, "packageName", action.getPackageName(), this.packageNameField.getText().trim());
            if(action.getPackageName().length() == 0) {
                if(!this.packageNameField.hasFocus()) {
                    this.packageNameField.setForeground(ZeroGColors.getHintColor());
                    this.packageNameField.setText(ZeroGStrings.get("Designer.Customizer.AInstallSolarisPackage.noPackageName"));
                }

                this.setProperty(action, "packageName", action.getPackageName(), "");
            } else {
                this.packageNameField.setForeground(ZeroGColors.getTextColor());
            }
        } else if(event.getSource() == this.responseFileField) {
            // The two file names are written through the action's setters, not through
            // setProperty.
            action.setResponseFileName(this.responseFileField.getText().trim());
        } else if(event.getSource() == this.adminFileField) {
            action.setAdminFileName(this.adminFileField.getText().trim());
        }

    }

    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        InstallSolarisPackage action = (InstallSolarisPackage)((ZeroGCustomizer)this).designerAction;
        if(event.getSource() == this.responseButton) {
            // On cancel the path is null and the field keeps its text, but the synthetic event
            // below still stores that text again, trimmed.
            String path = this.choosePackageFile();
            if(path != null) {
                this.responseFileField.setText(path);
            }

            // Reuses fieldChanged, which also passes the event to the inherited handler before
            // storing the value.
            this.fieldChanged(new ZeroGFieldEvent(this.responseFileField));
        } else if(event.getSource() == this.adminButton) {
            String path = this.choosePackageFile();
            if(path != null) {
                this.adminFileField.setText(path);
            }

            this.fieldChanged(new ZeroGFieldEvent(this.adminFileField));
        }

    }

    // Lets the user pick a file and returns its path relative to the access paths, or null if none was chosen.
    private String choosePackageFile() {
        String path = null;
        // The chooser title has #TYPENAME# replaced with getTypeName(), here "package".
        IAStatement statement = new IAStatement(ZeroGStrings.get("Designer.Customizer.AInstallNativePackage.choose"));
        statement.substitute("#TYPENAME#", this.getTypeName());
        ZeroGFileChooser chooser = new ZeroGFileChooser(statement.getText(), 0);
        chooser.setApproveButtonText(ZeroGStrings.get("Designer.Customizer.AInstallNativePackage.chooseBttn"));
        chooser.showDialogFor(ZeroGWindowUtil.getFrame(this));
        // Only a returned file name counts as a choice. Directory, separator and name are joined,
        // so "/pkgs" and "resp.txt" give "/pkgs/resp.txt", which is then converted to its
        // access-path form.
        if(chooser.getSelectedFileName() != null) {
            String fullPath = new StringBuffer().append(chooser.getDirectoryPath()).append(File.separator).append(chooser.getSelectedFileName()).toString();
            path = ((ZGDesignTimePathManager)ZGPathManager.getInstance()).createPathBasedOnAccessPath(fullPath);
        }

        return path;
    }

    public String getTypeName() {
        return "package";
    }
}
