package com.zerog.ia.installer;

import com.zerog.ia.installer.context.FileActionContext;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;

import unnamed.FileOperation;
import unnamed.FileOperationException;
import unnamed.FileOperationFactory;
import unnamed.InstallerUtil;
import unnamed.PlatformUtil;
import unnamed.TargetCheck;
import unnamed.TargetListener;

/**
 * An action that puts a file or folder on the target system: where it comes from (source) and
 * where it goes (destination path and name, which may hold variables and are resolved by the
 * caller), whether the uninstaller removes it, and its Unix permissions.
 */
public abstract class FileAction extends Action {
    public String sourceName;
    public String sourcePath;
    public String destinationName;
    public String destinationPath;
    public boolean shouldUninstall = true;
    public String unixPermissions;
    public boolean overrideUnixPermissions = false;
    /** Kept behind getFileSize, which a kind may keep itself (InstallFile does). */
    protected long fileSize = 0;
    public boolean contentsChanged = false;
    /** The file is carried MacBinary-encoded and decoded when installed. */
    public boolean macBinary = false;
    /**
     * The rule for a file already at the target: 0 follows the installer's default, else a kind of
     * TargetCheck.
     */
    public int targetCheckKind = 0;
    private transient FileActionContext fileActionContext;
    /** Set while a build runs once a kind's own zip step has put the file into the installer. */
    private transient boolean handledInSubClass = false;

    public FileAction() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"sourceName", "sourcePath", "destinationName", "destinationPath", "shouldUninstall",
                "unixPermissions", "overrideUnixPermissions", "fileSize"};
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourcePath() {
        return pathManager.restorePath(sourcePath);
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = pathManager.createPathBasedOnAccessPath(sourcePath);
    }

    /** Whether a kind's own zip step put the file into the installer, so the common one skips it. */
    public boolean isHandledInSubClass() {
        return handledInSubClass;
    }

    public void setHandledInSubClass(boolean handled) {
        handledInSubClass = handled;
    }

    public String getRawSourcePath() {
        return sourcePath;
    }

    public boolean hasSource() {
        return sourcePath != null && sourcePath.length() > 0;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /**
     * The destination folder, with a trailing separator so a name can be appended; its variables
     * are resolved at run time, while the designer shows them.
     */
    public String getDestinationPath() {
        String path = getRawDestinationPath();
        if (path == null) {
            return "";
        }
        if (!Beans.isDesignTime()) {
            path = PlatformUtil.resolvePath(path);
        }
        if (path.length() > 0 && !path.endsWith(File.separator) && !path.endsWith("/")) {
            path = path + File.separator;
        }
        return path;
    }

    /**
     * The destination folder as the script gives it, variables unresolved: the action's own, else
     * the folder of the action it sits in (a folder action's path and name), else the install
     * folder.
     */
    public String getRawDestinationPath() {
        if (destinationPath != null && destinationPath.length() > 0) {
            return destinationPath;
        }
        if (visualParent instanceof FileAction) {
            FileAction parent = (FileAction) visualParent;
            String name = parent.destinationName == null ? "" : parent.destinationName;
            return PlatformUtil.joinPath(parent.getRawDestinationPath(), name) + "/";
        }
        return "$USER_INSTALL_DIR$/";
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /**
     * Where the file is installed, as a class path entry names it: the raw destination folder and
     * the file's name, variables unresolved (e.g. $USER_INSTALL_DIR$/lib/app.jar).
     */
    public String getClasspath() {
        String name = destinationName == null ? "" : destinationName;
        return PlatformUtil.joinPath(getRawDestinationPath(), name);
    }

    /** The same path, its variables left as they are (true) or resolved (false). */
    public String getClasspath(boolean unresolved) {
        return unresolved ? getClasspath() : PlatformUtil.resolvePath(getClasspath());
    }

    /** The magic folder the raw destination path starts with, or null. */
    public MagicFolder getDestinationFolder() {
        String path = getRawDestinationPath();
        Enumeration e = MagicFolder.folders();
        while (e.hasMoreElements()) {
            MagicFolder folder = (MagicFolder) e.nextElement();
            if (path.startsWith(folder.getVariableName())) {
                return folder;
            }
        }
        return null;
    }

    /** Choosing a magic folder makes its variable the destination path. */
    public void setDestinationFolder(MagicFolder folder) {
        if (folder != null) {
            setDestinationPath(folder.getVariableName());
        }
    }

    /** Whether this action is on the classpath of the launchers that the installer makes. */
    public boolean isInClasspath() {
        return getInstaller() != null && getInstaller().getClasspath().contains(this);
    }

    public void addToClasspath() {
        if (getInstaller() != null && !isInClasspath()) {
            getInstaller().getClasspath().addElement(this);
        }
    }

    public void removeFromClasspath() {
        if (getInstaller() != null) {
            getInstaller().getClasspath().removeElement(this);
        }
    }

    /**
     * For an action that follows another action's file: moves listener from the old target to the
     * new one, so that it listens to one target only; returns the new target.
     */
    public static FileAction retarget(TargetListener listener, FileAction oldTarget, FileAction newTarget) {
        if (oldTarget != null) {
            oldTarget.removeTargetListener(listener);
        }
        if (newTarget != null) {
            newTarget.addTargetListener(listener);
        }
        return newTarget;
    }

    public boolean getShouldUninstall() {
        return shouldUninstall;
    }

    public void setShouldUninstall(boolean shouldUninstall) {
        this.shouldUninstall = shouldUninstall;
    }

    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }

    public boolean getOverrideUnixPermissions() {
        return overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean overrideUnixPermissions) {
        this.overrideUnixPermissions = overrideUnixPermissions;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** The bytes this action lays down: its file's size. */
    public long getSizeSelf() {
        return getFileSize();
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Adds a file from disk to the project under the parent at the index (-1: at the end): an
     * install file piece that takes it from where it lies and installs it under its own name,
     * MacBinary encoded when asked. It installs with the components its new parent installs with,
     * else (as the project wizard's files do) with the project's first component. Null when the
     * file cannot be read.
     */
    public static InstallPiece addFileAt(InstallPiece parent, java.io.File file, int index, boolean macBinary) {
        if (parent == null || file == null || !file.isFile() || !file.canRead()) {
            return null;
        }
        return place(parent, pieceFor(file.getAbsoluteFile(), macBinary), index);
    }

    /**
     * Adds a folder from disk with all that is in it, as addFileAt adds a file: an install folder
     * piece with one piece for each file and folder in it.
     */
    public static InstallPiece addDirAt(InstallPiece parent, java.io.File dir, int index, boolean macBinary) {
        if (parent == null || dir == null || !dir.isDirectory()) {
            return null;
        }
        return place(parent, pieceFor(dir.getAbsoluteFile(), macBinary), index);
    }

    private static FileAction pieceFor(java.io.File file, boolean macBinary) {
        if (file.isDirectory()) {
            com.zerog.ia.installer.actions.InstallDirectory folder = new com.zerog.ia.installer.actions.InstallDirectory();
            folder.setDestinationName(file.getName());
            java.io.File[] children = file.listFiles();
            if (children != null) {
                java.util.Arrays.sort(children);
                for (int i = 0; i < children.length; i++) {
                    folder.addVisualChild(pieceFor(children[i], macBinary));
                }
            }
            return folder;
        }
        com.zerog.ia.installer.actions.InstallFile piece = new com.zerog.ia.installer.actions.InstallFile();
        piece.setSourcePath(file.getParent());
        piece.setSourceName(file.getName());
        piece.setDestinationName(file.getName());
        piece.setFileSize(file.length());
        piece.setMacBinary(macBinary);
        return piece;
    }

    private static InstallPiece place(InstallPiece parent, FileAction piece, int index) {
        if (index < 0 || index > parent.getNumberVisualChildren()) {
            parent.addVisualChild(piece);
        } else {
            parent.addVisualChild(piece, index);
        }
        if (parent instanceof FileAction) {
            ((FileAction) parent).contentsHaveChanged();
        }
        piece.addToInstallTree();
        Installer project = piece.getInstaller();
        if (piece.installParents.isEmpty() && project != null && project.getInstallComponents().size() > 0) {
            piece.addInstallParent((InstallPiece) project.getInstallComponents().elementAt(0), true);
        }
        piece.setDirtyFlags();
        return piece;
    }

    /**
     * Marks the source content as changed since the last build.
     */
    public void contentsHaveChanged() {
        contentsChanged = true;
    }

    /** The designer's name for the file: its destination name ("" when it has none yet, for a kind to fill in). */
    public String getVisualNameSelf() {
        return trimVisualName(destinationName);
    }

    public String getLogDescription() {
        String path = destinationPath == null ? "" : destinationPath;
        String name = destinationName == null ? "" : destinationName;
        return getVisualName() + ": " + path + (path.length() > 0 && name.length() > 0 ? java.io.File.separator : "") + name;
    }

    public boolean getMacBinary() {
        return macBinary;
    }

    public void setMacBinary(boolean macBinary) {
        this.macBinary = macBinary;
    }

    public int getTargetCheckKind() {
        return targetCheckKind;
    }

    public void setTargetCheckKind(int kind) {
        this.targetCheckKind = kind;
    }

    /** The installer this action runs in, as its files and file settings. */
    public FileActionContext getFileActionContext() {
        if (fileActionContext == null) {
            fileActionContext = new FileActionContext(getInstaller());
        }
        return fileActionContext;
    }

    public String makeZipArchivePath() {
        return makeZipArchivePath(false);
    }

    /**
     * Where the installer carries this action's file, '/' separated: under its raw destination,
     * variables unresolved (e.g. "$USER_INSTALL_DIR$/docs/readme.txt"); with bySource under the path
     * of its source on the build machine, without a leading '/'.
     */
    public String makeZipArchivePath(boolean bySource) {
        String path = bySource ? sourcePath : getRawDestinationPath();
        String name = bySource ? sourceName : destinationName;
        String archivePath = PlatformUtil.joinPath(path == null ? "" : path, name == null ? "" : name);
        archivePath = archivePath == null ? "" : archivePath.replace('\\', '/');
        while (archivePath.endsWith("/")) {
            archivePath = archivePath.substring(0, archivePath.length() - 1);
        }
        while (bySource && archivePath.startsWith("/")) {
            archivePath = archivePath.substring(1);
        }
        return archivePath;
    }

    /** The source file on the build machine. */
    public String makeSourcePath() {
        return PlatformUtil.joinPath(getSourcePath(), getSourceName());
    }

    /** The installed file's full path, its variables resolved. */
    public String makeDestinationPath() {
        return PlatformUtil.resolvePath(PlatformUtil.joinPath(getDestinationPath(), getDestinationName()));
    }

    /** Whether this action belongs to a project, so that its source can be looked at. */
    public boolean includeInProject() {
        return getInstaller() != null && hasSource();
    }

    /**
     * The overwrite rule for this action's target: its own kind, else the installer's default
     * (kind 1, always install, without an installer). With the installer's timestamp behavior 2 the
     * source counts as having the fixed time, with 0 the time of the install.
     */
    public TargetCheck createTargetCheck() {
        return createTargetCheck(makeDestinationPath());
    }

    /** The overwrite rule as above, for a file of this action at path. */
    public TargetCheck createTargetCheck(String path) {
        int kind = getTargetCheckKind();
        if (kind == 0) {
            kind = getInstaller() == null ? 1 : getInstaller().getDefaultTargetCheckKind();
        }
        TargetCheck check = new TargetCheck(path, kind);
        if (getInstaller() != null) {
            int behavior = getInstaller().getFileModificationTimestampBehavior();
            if (behavior == 2) {
                check.sourceTimeOverride = getInstaller().getFileModificationTimestamp();
            } else if (behavior == 0) {
                check.sourceTimeOverride = System.currentTimeMillis();
            }
        }
        return check;
    }

    /** Gives the file at path the modification time (nothing for -1). */
    public void setFileModificationTimestamp(String path, long time) {
        InstallerUtil.setFileTime(new File(path), time);
    }

    /** Deletes the file at path, read-only or not; false when it stays. */
    public boolean deleteFile(String path) {
        FileOperation operation = FileOperationFactory.getInstance().forPath(path);
        operation.setForced(true);
        try {
            operation.delete();
            return true;
        } catch (FileOperationException e) {
            System.err.println("FileAction: " + e.getMessage());
            return false;
        }
    }
}
