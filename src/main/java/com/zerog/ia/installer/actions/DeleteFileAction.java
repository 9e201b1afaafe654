/*
 * Deletes one file, found either through another action's destination or by an existing path,
 * after checking that the path exists and is not a directory. Every outcome comes back as an
 * IAStatus: problems are warnings rather than exceptions, and a successful delete reports nothing.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import java.io.File;

import unnamed.ActionRegistry;
import unnamed.DebugLog;
import unnamed.FileOperation;
import unnamed.FileOperationException;
import unnamed.FileOperationFactory;
import unnamed.LocalizedStrings;

/**
 * Deletes one file: another action's installed file or a file already on the target. What it
 * deletes is not brought back by the uninstaller.
 */
public class DeleteFileAction extends AbstractFileOperations {
    public static final String DISPLAY_NAME = LocalizedStrings.get("Designer.Action.DeleteFileAction.visualName");

    static {
        ActionRegistry.register(DeleteFileAction.class, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/DeleteFile.png");
    }

    /** The file to delete, its variables resolved. */
    public String getSourceFilePath() {
        // With the installed-file option the path comes from the target action; with no target
        // action it is null, which both isInInvalidState and installSelf treat as no file.
        if (getUseInstalledFile()) {
            return getTargetAction() == null ? null : getTargetAction().makeDestinationPath();
        }
        return getExistingFilePath();
    }

    /** A delete has no destination. */
    public boolean isInInvalidState() {
        String path = getSourceFilePath();
        return path == null || path.trim().length() == 0;
    }

    public IAStatus installSelf() {
        String path = getSourceFilePath();
        // A null path is folded to "" only so the File can be built for the message; the null test
        // below still reports it as missing.
        File file = new File(path == null ? "" : path);
        if (path == null || !file.exists()) {
            return new IAStatus(this, "File " + file.getAbsolutePath() + " does not exist.", IAStatus.WARNING);
        }
        // Directories are refused here; folders are handled by DeleteFolderAction.
        if (file.isDirectory()) {
            return new IAStatus(this, "Tried to delete a directory as a file.", IAStatus.WARNING, file.getAbsolutePath());
        }
        DebugLog.log("DeleteFileAction: " + file.getAbsolutePath());
        FileOperation operation = FileOperationFactory.getInstance().forPath(file.getAbsolutePath());
        operation.setForced(true);
        try {
            operation.delete();
        } catch (FileOperationException e) {
            return new IAStatus(this, "There was a problem deleting " + file.getAbsolutePath(), IAStatus.WARNING, e.getMessage());
        }
        return new IAStatus(this, IAStatus.NOTHING_TO_REPORT);
    }

    public String getLogDescription() {
        return "Delete File:              " + getSourceFilePath();
    }

    public String getVisualNameSelf() {
        // The label shows the target's destination name rather than its full path, and
        // noFileMessage when there is no name.
        String path = getUseInstalledFile() ? (getTargetAction() == null ? null : getTargetAction().getDestinationName())
                : getExistingFilePath();
        return DISPLAY_NAME + ": " + (path == null || path.length() == 0 ? noFileMessage : path);
    }
}
