/*
 * Deletes a folder found the same way DeleteFileAction finds its file, in one of three ways chosen
 * by the folder option. It checks that the path exists and is a directory, lists it once, then
 * deletes it only if empty, deletes each entry while keeping the folder, or deletes it whole.
 * Failures become warnings naming the path that failed.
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
 * Deletes a folder (another action's installed folder or one already on the target). Folder
 * options: 91 the folder with all it holds, 90 only what it holds, 2 the folder only when it is
 * empty.
 */
public class DeleteFolderAction extends AbstractFileOperations {
    public static final String DISPLAY_NAME = LocalizedStrings.get("Designer.Action.DeleteFolderAction.visualName");
    public static final int CONTENTS_ONLY = 90;
    public static final int WHOLE_FOLDER = 91;
    public static final int ONLY_IF_EMPTY = 2;

    static {
        ActionRegistry.register(DeleteFolderAction.class, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/DeleteFolder.png");
    }

    public DeleteFolderAction() {
        // A new action deletes the whole folder until its option is changed.
        folderOptions = WHOLE_FOLDER;
    }

    public void setFolderOptions(int opt) {
        // ONLY_IF_EMPTY is stored directly; every other value is handed to the base class setter.
        if (opt == ONLY_IF_EMPTY) {
            folderOptions = opt;
        } else {
            super.setFolderOptions(opt);
        }
    }

    public String getSourceFolderPath() {
        if (getUseInstalledFile()) {
            return getTargetAction() == null ? null : getTargetAction().makeDestinationPath();
        }
        return getExistingFilePath();
    }

    /** A delete has no destination. */
    public boolean isInInvalidState() {
        String path = getSourceFolderPath();
        return path == null || path.trim().length() == 0;
    }

    public IAStatus installSelf() {
        String path = getSourceFolderPath();
        File folder = new File(path == null ? "" : path);
        if (path == null || !folder.exists()) {
            return new IAStatus(this, "Folder " + folder.getAbsolutePath() + " does not exist.", IAStatus.WARNING);
        }
        if (!folder.isDirectory()) {
            return new IAStatus(this, "Source " + folder.getAbsolutePath() + " is not a directory.", IAStatus.WARNING);
        }
        DebugLog.log("DeleteFolderAction: " + folder.getAbsolutePath() + " (option " + getFolderOptions() + ")");
        // The listing is null if the folder cannot be read; each branch below treats null as no
        // entries.
        String[] names = folder.list();
        try {
            if (getFolderOptions() == ONLY_IF_EMPTY) {
                // A non-empty folder is kept and reported as INFO, not as a warning; with a null
                // listing the delete is still tried.
                if (names != null && names.length > 0) {
                    return new IAStatus(this, "Folder " + folder.getAbsolutePath() + " is not empty; it stays.", IAStatus.INFO);
                }
                forced(folder).delete();
            } else if (getFolderOptions() == CONTENTS_ONLY) {
                // Each entry goes with all it holds while the folder stays, so a folder holding
                // a.txt and sub/ ends up empty.
                for (int i = 0; names != null && i < names.length; i++) {
                    forced(new File(folder, names[i])).deleteRecursively();
                }
            } else {
                // Any option other than 2 and 90 lands here, so 91 and unknown values alike delete
                // the folder with everything in it.
                forced(folder).deleteRecursively();
            }
        } catch (FileOperationException e) {
            // The exception's path names the entry that failed, which in the contents-only case
            // may be a child rather than the folder.
            return new IAStatus(this, "There was a problem deleting " + e.path, IAStatus.WARNING, e.getMessage());
        }
        return new IAStatus(this, IAStatus.NOTHING_TO_REPORT);
    }

    /**
     * Every operation is marked forced before use, as in DeleteFileAction.
     */
    private static FileOperation forced(File file) {
        FileOperation operation = FileOperationFactory.getInstance().forPath(file.getAbsolutePath());
        operation.setForced(true);
        return operation;
    }

    public String getLogDescription() {
        return "Delete Folder:            " + getSourceFolderPath();
    }

    public String getVisualNameSelf() {
        String path = getUseInstalledFile() ? (getTargetAction() == null ? null : getTargetAction().getDestinationName())
                : getExistingFilePath();
        return DISPLAY_NAME + ": " + (path == null || path.length() == 0 ? noFileMessage : path);
    }
}
