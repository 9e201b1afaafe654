/*
 * Install-directory chooser that adds a writability check and Mac-specific folder-name handling to
 * the shared file-chooser panel. The first prepare resolves the action's magic folder path once,
 * then defers to the superclass. On Mac platforms, when the action forbids naming the install
 * folder, computeFolderName strips the folder name from the selected path and appendFolderName and
 * validatePath add it back. validateInput stores the chosen path in the magic folder and alerts
 * when the directory cannot be written, while validateSilently skips both the alert and the check.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.io.File;

import unnamed.DialogFactory;
import unnamed.FileAccess;
import unnamed.FileUtil;
import unnamed.FrameUtil;
import unnamed.Localizer;
import unnamed.Platform;
import unnamed.VariableManager;

public class InstallDirActionPanel
extends AbstractFileChooserPanel {
    /**
     * Static, so the value is shared by every instance; only computeFolderName assigns it.
     */
    private static String folderName = "";
    public CustomizableMF magicFolder;
    /**
     * Ensures the magic folder path is resolved only on the first prepare of this panel.
     */
    private boolean initialized = false;

    public InstallDirActionPanel(InstallPanelAction iAction) {
        super(iAction);
    }

    public final boolean prepare(CustomCodePanelProxy panelProxy) {
        if (!this.prepared) {
            System.err.println("Preparing Panel from inside setupUI: InstallDirActionPanel");
            this.setupUI();
        }
        if (!this.initialized) {
            this.initialized = true;
            this.magicFolder = (CustomizableMF)((AbstractFileChooser)this.panelAction).getMagicFolder();
            // An unresolved path is replaced with the result of FileUtil.resolvePath on it.
            if (!this.magicFolder.isResolved()) {
                String fileName = this.magicFolder.getPath();
                File file = new File(fileName);
                fileName = FileUtil.resolvePath(file);
                this.magicFolder.setPath(fileName);
            }
        }
        return super.prepare(panelProxy);
    }

    public void initPaths() {
        // computeFolderName must run first: it cuts selectedPath to the parent, which
        // applyDefaultPath then stores as the default before the superclass sets up paths.
        this.computeFolderName();
        this.applyDefaultPath();
        super.initPaths();
    }

    public void initDirectory() {
        super.initDirectory();
        // After the superclass setup, selectedPath is reset to the magic folder's full current
        // path.
        this.selectedPath = ((AbstractFileChooser)this.panelAction).getMagicFolder().getPath();
    }

    public void preserveFolder() {
        this.computeFolderName();
        super.preserveFolder();
    }

    public String getIconPath() {
        if (Platform.isMacOsX) {
            return "com/zerog/ia/installer/images/harddrive.gif";
        }
        return "com/zerog/ia/installer/images/xDrive.gif";
    }

    // When the folder name is fixed, only its parent is chosen; the name is kept apart
    public void computeFolderName() {
        if ((Platform.isMacOsX || Platform.isMacClassic) && !((InstallDirAction)this.panelAction).getCanSpecifyInstallFolderName()) {
            // For example, if the substituted magic folder path ends in "Foo" and selectedPath is
            // "/Applications/Foo", folderName becomes "Foo" and selectedPath becomes
            // "/Applications".
            folderName = VariableManager.getInstance().substitute(this.magicFolder.getMagicFolderPath().trim());
            folderName = new File(folderName).getName();
            this.selectedPath = new File(this.selectedPath).getParent();
        }
    }

    public void applyDefaultPath() {
        if ((Platform.isMacOsX || Platform.isMacClassic) && !((InstallDirAction)this.panelAction).getCanSpecifyInstallFolderName()) {
            ((InstallDirAction)this.panelAction).setDefaultPath(this.selectedPath);
        }
    }

    public String appendFolderName(String path) {
        // This check has no platform test, so the separator plus folderName is appended on any
        // platform when naming is not allowed; folderName stays empty unless computeFolderName has
        // set it.
        if (!((InstallDirAction)this.panelAction).getCanSpecifyInstallFolderName()) {
            path = path + File.separator + folderName;
            path = Platform.normalizePath(path);
        }
        return path;
    }

    public String getDisplayText(String origPath) {
        String path = super.getDisplayText(this.appendFolderName(origPath));
        // The localized "inside" prefix is added only when the text does not already start with
        // the localized "on" string.
        if (!path.startsWith(Localizer.getString("InstallDirActionPanel.macOnStr"))) {
            path = Localizer.getString("InstallDirActionPanel.macInsideStr") + " " + path;
        }
        return path;
    }

    public void initButtonLabels() {
        this.chooseButtonLabel = this.getLocalizedString("InstallDirActionPanel.chooseDirBttn");
        this.defaultButtonLabel = this.getLocalizedString("InstallDirActionPanel.defaultBttn");
    }

    public boolean validateInput() {
        return this.validatePath(false);
    }

    private boolean validatePath(boolean silent) {
        CustomizableMF mf = (CustomizableMF)((AbstractFileChooser)this.panelAction).getMagicFolder();
        String msg = "";
        String path = null;
        // Mac platforms take selectedPath; every other platform takes the text typed into the path
        // field.
        path = !Platform.isMacOsX && !Platform.isMacClassic ? super.pathField.getText() : this.selectedPath;
        if ((Platform.isMacOsX || Platform.isMacClassic) && !((InstallDirAction)this.panelAction).getCanSpecifyInstallFolderName()) {
            path = path + File.separator + folderName;
            path = Platform.normalizePath(path);
        }
        // A null or blank path makes silent validation return true and interactive validation
        // return false, without a dialog.
        path = path == null ? "" : path.trim();
        if (path.length() == 0) {
            return silent;
        }
        // The path is stored in the magic folder and read back, so the write check uses the
        // folder's own form of the path.
        mf.setPath(path);
        path = mf.getPath();
        // Silent validation skips the write check, so validateSilently returns true for any
        // non-blank path.
        if (!(silent || FileAccess.canWriteDirectory(path))) {
            iStandardDialog iSD = DialogFactory.createAlert(FrameUtil.getParentFrame((Component)this.contentPanel), Localizer.getString("InstallDirActionPanel.alertDialog.title"), Localizer.getString("InstallDirActionPanel.alertDialog.label"), Localizer.getString("InstallDirActionPanel.alertDialog.narrative"));
            String buttonLabel = Localizer.getString("FolderSelectDialog.okStr");
            // The dialog keeps its default button label when the localized OK string is null or
            // empty.
            if (buttonLabel != null && !"".equals(buttonLabel)) {
                iSD.setDefaultButtonLabel(buttonLabel);
            }
            iSD.setVisible(true);
            return false;
        }
        return true;
    }

    public boolean validateSilently() {
        return this.validatePath(true);
    }
}
