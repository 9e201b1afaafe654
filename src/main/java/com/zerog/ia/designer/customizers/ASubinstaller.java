/*
 * Edits an Install Merge Module action (Subinstaller) through text fields, a Choose button and
 * check boxes, and writes each change straight to the action as a named property through
 * setPropertyValue. refresh casts customizedObject, so the editor must already hold a Subinstaller
 * when it runs. It loads the widgets and then calls enableFields, which lets the install-time
 * check box decide which of the two module sources can be edited. A module, whether typed or
 * picked in the file dialog, goes through setModule. setModule stores it as folder and file name,
 * and adds its size when the file exists.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Subinstaller;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import unnamed.ZeroGButton;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextField;
import unnamed.ZeroGValueChangeEvent;
import unnamed.ZeroGValueChangeListener;
import unnamed.ZeroGWindowUtil;

/**
 * The editor of Install Merge Module (Subinstaller): the merge module built into the installer
 * (kept as its folder and file name), or the folder searched for merge modules at install time,
 * whether a module takes the installer's install folder, and whether a wait dialog shows while it
 * installs.
 */
public class ASubinstaller extends ActionDashboard implements ActionListener, ZeroGValueChangeListener {
    /**
     * Holds the built-in module as one path. The path is split again into folder and name on every
     * change, so no separate folder field exists.
     */
    private ZeroGTextField moduleField;
    private ZeroGButton chooseButton;
    /**
     * When selected, the module is looked for at install time. This swaps which of the module
     * field, the Choose button and the install-time path field are enabled.
     */
    private ZeroGCheckBox installTimeCheckBox;
    private ZeroGTextField installTimePathField;
    private ZeroGCheckBox inheritsInstallDirCheckBox;
    private ZeroGCheckBox showDialogCheckBox;

    public ASubinstaller() {
        super(ZeroGResources.getString("Designer.Action.Subinstaller.visualName"));
        setFont(ZeroGFonts.DEFAULT_FONT);
        String prefix = "Designer.Customizer.ASubinstaller.";
        moduleField = new ZeroGTextField(35);
        chooseButton = new ZeroGButton(ZeroGResources.getString(prefix + "chooseMergeModule"));
        installTimeCheckBox = new ZeroGCheckBox(ZeroGResources.getString(prefix + "usesInstallTimeSubInstaller"));
        installTimePathField = new ZeroGTextField(35);
        inheritsInstallDirCheckBox = new ZeroGCheckBox(ZeroGResources.getString(prefix + "inheritsParentInstallDir"));
        showDialogCheckBox = new ZeroGCheckBox(ZeroGResources.getString(prefix + "showIndeterminateDialog"));
        // row advances only after the last component on a line, so the module label, field and
        // button share the first row.
        int row = 0;
        contentPanel.add(new ZeroGLabel(ZeroGResources.getString(prefix + "mergeModule")), 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(moduleField, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(chooseButton, 2, row++, 0, 1, 0, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(installTimeCheckBox, 0, row++, 0, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The install-time path label is indented further (left inset 30) than the check box above
        // it, to show that it belongs to that choice.
        contentPanel.add(new ZeroGLabel(ZeroGResources.getString(prefix + "installTimeSubInstallerPath")), 0, row, 1, 1, 0, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(installTimePathField, 1, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(inheritsInstallDirCheckBox, 0, row++, 0, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(showDialogCheckBox, 0, row++, 0, 1, 0, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The empty label takes all the spare height, so the rows stay packed at the top of the
        // panel.
        contentPanel.add(new ZeroGLabel(), 0, row, 0, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        // Listeners are added only after the widgets exist and are placed. Text fields report
        // through onValueChanged; the button and check boxes report through actionPerformed.
        moduleField.addValueChangeListener(this);
        installTimePathField.addValueChangeListener(this);
        chooseButton.addActionListener(this);
        installTimeCheckBox.addActionListener(this);
        inheritsInstallDirCheckBox.addActionListener(this);
        showDialogCheckBox.addActionListener(this);
        ZeroGPanelUtil.finishLayout(contentPanel);
    }

    public void refresh() {
        Subinstaller action = (Subinstaller) customizedObject;
        String folder = action.getResourcePath();
        String name = action.getResourceName();
        // Rebuilds one path from the two stored parts. For example, a folder "mods" and a name
        // "a.msm" give "mods" joined to "a.msm" with the platform separator. An empty folder shows
        // just "a.msm". A null or empty name shows "", whatever the folder holds.
        moduleField.setText(name == null || name.length() == 0 ? "" : (folder == null || folder.length() == 0 ? name : new File(folder, name).getPath()));
        installTimeCheckBox.setSelected(action.getUsesInstallTimeSubInstaller());
        installTimePathField.setText(action.getInstallTimeSubInstallerPath());
        inheritsInstallDirCheckBox.setSelected(action.getInheritsParentInstallDir());
        showDialogCheckBox.setSelected(action.getShowIndeterminateDialog());
        // Called last so the enabled fields match the check box state that was just loaded.
        enableFields();
    }

    /** The built-in module is edited when none is looked for at install time, the install-time folder otherwise. */
    private void enableFields() {
        moduleField.setEnabled(!installTimeCheckBox.isSelected());
        chooseButton.setEnabled(!installTimeCheckBox.isSelected());
        installTimePathField.setEnabled(installTimeCheckBox.isSelected());
    }

    public void onValueChanged(ZeroGValueChangeEvent evt) {
        if (evt.getSource() == moduleField) {
            // The text is trimmed before it becomes a File. An empty field gives a File with no
            // parent and an empty name, which setModule stores as "" and "".
            setModule(new File(moduleField.getText().trim()));
        } else if (evt.getSource() == installTimePathField) {
            // The install-time path is stored exactly as typed, without trimming.
            setPropertyValue(customizedObject, "installTimeSubInstallerPath", null, installTimePathField.getText());
            updateTitle();
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == chooseButton) {
            ZeroGFileChooser chooser = new ZeroGFileChooser(ZeroGResources.getString("Designer.Customizer.ASubinstaller.chooseMergeModule"), 0);
            chooser.setFilesOnly(true);
            chooser.showDialog(ZeroGWindowUtil.getParentFrame(this));
            // The module changes only when the dialog returns both a directory and a file name.
            // refresh then rebuilds the field from the stored folder and name.
            if (chooser.getDirectory() != null && chooser.getFileName() != null) {
                setModule(new File(chooser.getDirectory(), chooser.getFileName()));
                refresh();
            }
            // cleanUp runs whether or not a file was chosen.
            chooser.cleanUp();
        } else if (source == installTimeCheckBox) {
            // The flag is stored as a Boolean object. enableFields then swaps the editable source
            // to follow the new choice.
            setPropertyValue(customizedObject, "usesInstallTimeSubInstaller", null, new Boolean(installTimeCheckBox.isSelected()));
            enableFields();
            updateTitle();
        } else if (source == inheritsInstallDirCheckBox) {
            // Unlike the module and install-time changes, these two options are stored without a
            // call to updateTitle.
            setPropertyValue(customizedObject, "inheritsParentInstallDir", null, new Boolean(inheritsInstallDirCheckBox.isSelected()));
        } else if (source == showDialogCheckBox) {
            setPropertyValue(customizedObject, "showIndeterminateDialog", null, new Boolean(showDialogCheckBox.isSelected()));
        }
    }

    /** Keeps the module as its folder and file name, with its size when the file is there. */
    private void setModule(File module) {
        // getParent is null for a bare name such as "a.msm", so resourcePath is stored as ""
        // rather than null. For "mods/a.msm" it stores "mods", and the next line stores "a.msm".
        setPropertyValue(customizedObject, "resourcePath", null, module.getParent() == null ? "" : module.getParent());
        setPropertyValue(customizedObject, "resourceName", null, module.getName());
        // The size is recorded only when the path names an existing regular file. Otherwise
        // sourceSize keeps whatever it held before.
        if (module.isFile()) {
            setPropertyValue(customizedObject, "sourceSize", null, new Long(module.length()));
        }
        // The title is updated once, after all the properties are stored.
        updateTitle();
    }
}
