package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Enumeration;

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

    /**
     * The installer's own ghost directory for the same magic folder as the other one (a piece of
     * another project, such as one being merged in); null when the installer's tree has none.
     */
    public static GhostDirectory getCorrespondingGhostDirectory(Installer installer, GhostDirectory other) {
        MagicFolder folder = other.getDestinationFolder();
        Enumeration e = installer.getVisualChildren();
        while (e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof GhostDirectory && child != other) {
                GhostDirectory own = (GhostDirectory) child;
                if (folder != null ? own.getDestinationFolder() == folder : own.getRawDestinationPath().equals(other.getRawDestinationPath())) {
                    return own;
                }
            }
        }
        return null;
    }

    /**
     * Makes, at the end of the installer's tree, the installer's own ghost directory for the same
     * magic folder as the other one, with its Unix permissions.
     */
    public static GhostDirectory addCorrespondingGhostDirectory(Installer installer, GhostDirectory other) {
        GhostDirectory own = new GhostDirectory();
        own.setDestinationPath(other.getRawDestinationPath());
        own.setOverrideUnixPermissions(other.getOverrideUnixPermissions());
        own.setUnixPermissions(other.getUnixPermissions());
        own.setInstaller(installer);
        installer.addVisualChild(own);
        return own;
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
