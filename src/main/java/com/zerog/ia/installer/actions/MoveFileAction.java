/*
 * Defines an installer action that moves one file into a destination folder, optionally under a
 * new name. The source is either the output of another install action or a fixed path. installSelf
 * checks the source, creates the destination folder if needed, lets a TargetCheck decide whether
 * the target may be replaced, and moves the file through FileManager. It then restores the
 * original modification time, records the file for uninstall when requested and applies
 * permissions. Each failure returns its own status, and exceptions are not rethrown.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;

import unnamed.DebugLog;
import unnamed.ManagedFile;
import unnamed.FileManager;
import unnamed.FileTransferAction;
import unnamed.ActionRegistry;
import unnamed.FileUtil;
import unnamed.TargetCheck;
import unnamed.UninstallFileEntry;
import unnamed.Permissions;
import unnamed.LocalizedStrings;

public class MoveFileAction extends AbstractFileOperations implements FileTransferAction {
    public static final String moveFileLabel = LocalizedStrings.get("Designer.Action.MoveFileAction.moveFile") + " ";
    public static final String movingFileLabel = LocalizedStrings.get("Designer.Action.MoveFileAction.movingFile") + " ";
    public static final String visualName = LocalizedStrings.get("Designer.Action.MoveFileAction.visualName");
    public static Class actionClass;

    static {
        ActionRegistry.registerAction((MoveFileAction.actionClass == null) ? (MoveFileAction.actionClass = classForName("com.zerog.ia.installer.actions.MoveFileAction")) : MoveFileAction.actionClass, MoveFileAction.visualName, "com/zerog/ia/designer/images/actions/MoveFile.png");
    }

    public IAStatus installSelf() throws IOException {
        final String destination = this.getDestination();
        String string = "";
        if (this.getUseInstalledFile()) {
            // Path and name are joined with no separator inserted, so a path of "/opt/app/" and a
            // name of "a.txt" give "/opt/app/a.txt".
            string = this.getTargetAction().getDestinationPath() + this.getTargetAction().getDestinationName();
        } else {
            string = this.getExistingFilePath();
        }
        final File file = new File(string);
        // Checked before any destination folder is created, so a missing source leaves the target
        // side untouched.
        if (!file.exists()) {
            final StringBuffer sb = new StringBuffer("Source file ");
            sb.append(file.getAbsolutePath());
            sb.append(" does not exist.");
            return new IAStatus(this, sb.toString(), 98);
        }
        final File file2 = null;
        File file3;
        if (this.getRenames()) {
            // The target is the destination folder plus either the rename or the source's own
            // name.
            file3 = new File(destination, this.getDestinationRename());
        } else {
            file3 = new File(destination, file.getName());
        }
        final File file4 = new File(destination);
        if (!file4.exists()) {
            try {
                // Directories created here are passed the action's uninstall setting.
                FileUtil.createDirectory(file4, this.getInstallComponent(), true, false, false, this.getShouldUninstall(), false, -1L);
            } catch (Exception ex) {
                System.err.println("MoveFile:exception creating target directories");
                return new IAStatus(this, "Exception encountered creating directories for target.", 98, file3.getAbsolutePath());
            }
        }
        // An existing folder with the target's name blocks the move rather than receiving the
        // file.
        if (file3.isDirectory()) {
            return new IAStatus(this, "Tried to move file to directory of same name.", 98, file3.getAbsolutePath());
        }
        DebugLog.log(new StringBuffer().append("MoveFileAction: source:      ").append(string).toString());
        DebugLog.log(new StringBuffer().append("MoveFileAction: destination: ").append(file3.getAbsolutePath()).toString());
        // Read before the move because the file will no longer be at this path afterwards; the
        // value feeds both the target check and the restored file time.
        final long lastModified = new File(string).lastModified();
        final TargetCheck targetCheck = this.createTargetCheck();
        targetCheck.targetPath = file3.getAbsolutePath();
        targetCheck.checkTime = lastModified;
        try {
            // When the check fails, its own failure status is returned and nothing is moved.
            if (targetCheck.passes()) {
                final ManagedFile managedFile = FileManager.getInstance().getFile(file.getAbsolutePath());
                managedFile.setForce(true);
                // The move is forced, and the path it reports is the one whose time is reset, so
                // the moved file keeps the source's timestamp.
                final String movedPath = managedFile.moveTo(file3.getAbsolutePath()).path;
                FileUtil.setFileTime(new File(movedPath), lastModified);
            } else {
                return targetCheck.getFailureStatus();
            }
        } catch (Exception obj) {
            final StringBuffer sb2 = new StringBuffer("There was a problem moving ");
            sb2.append(file3.getAbsolutePath());
            return new IAStatus(this, sb2.toString(), 98);
        }
        // The uninstall entry is added only after the move succeeded.
        if (this.getUninstallFlag()) {
            this.uninstallList.add(new UninstallFileEntry(this.getInstallComponent(), file3.getAbsolutePath(), true));
        }
        this.applyPermissions(file3.getAbsolutePath());
        return new IAStatus(this, 99);
    }

    public String getLogDescription() {
        final StringBuffer sb = new StringBuffer(MoveFileAction.moveFileLabel);
        String s = "";
        final String s2 = "";
        if (this.getUseInstalledFile()) {
            s = this.getTargetAction().getDestinationName();
        } else {
            final File file = new File(this.getExistingFilePath());
            s = file.getName();
        }
        String path = "";
        final File file2 = new File(this.getDestination());
        // The destination text is filled only when the destination is an existing folder;
        // otherwise the log line ends with an empty "Destination: ".
        if (file2.isDirectory()) {
            final StringBuffer sb2 = new StringBuffer(file2.getPath());
            sb2.append(File.separator);
            sb2.append(s);
            path = sb2.toString();
        }
        sb.append("               ");
        sb.append("Destination: ");
        sb.append(path);
        return sb.toString();
    }

    public String getVisualNameSelf() {
        String s = "";
        String s2;
        if (Beans.isDesignTime()) {
            s2 = MoveFileAction.moveFileLabel;
        } else {
            s2 = MoveFileAction.movingFileLabel;
        }
        final String s3 = s2;
        // The label shows the source: the target action's name, or noTargetMessage when there is
        // none, else the fixed path, else noFileMessage for a null or empty path.
        if (this.getUseInstalledFile()) {
            if (this.getTargetAction() != null) {
                s = s3 + this.getTargetAction().getDestinationName();
            } else {
                s = s3 + AbstractFileOperations.noTargetMessage;
            }
        } else if (this.getExistingFilePath() != null && !"".equals(this.getExistingFilePath())) {
            s = s3 + this.getExistingFilePath();
        } else {
            s = s3 + AbstractFileOperations.noFileMessage;
        }
        return s;
    }

    public static boolean canBeDisplayed() {
        return Permissions.isGranted(AbstractFileOperations.installPermissionId);
    }

    public static Class classForName(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
