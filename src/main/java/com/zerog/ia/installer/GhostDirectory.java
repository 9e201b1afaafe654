package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

import unnamed.FilePermissions;

/**
 * A magic folder in the install tree (e.g. $USER_INSTALL_DIR$): the pieces under it install into
 * that folder. It has no source and no name of its own; installing it makes the folder, giving it
 * the Unix permissions set for it when they override the defaults. The folder is not the product's,
 * so it is never removed.
 */
public class GhostDirectory extends FileAction {
    public GhostDirectory() {
        super();
        destinationName = "";
    }

    public GhostDirectory(MagicFolder folder) {
        this();
        setDestinationFolder(folder);
    }

    /** The folder's variable, e.g. $USER_INSTALL_DIR$. */
    public String getVisualNameSelf() {
        MagicFolder folder = getDestinationFolder();
        return folder == null ? trimVisualName(destinationPath) : folder.getVariableName();
    }

    /** A magic folder stands once in the install tree: it is not copied. */
    public boolean isCopyable() {
        return false;
    }

    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String path = makeDestinationPath();
        status.setDestinationPath(path);
        File folder = new File(path);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            status.setStatus("Failure to create directory: " + path, IAStatus.ERROR);
            return status;
        }
        if (getOverrideUnixPermissions() && getUnixPermissions() != null && getUnixPermissions().trim().length() > 0) {
            FilePermissions.getInstance().setMode(path, getUnixPermissions().trim());
        }
        return status;
    }
}
