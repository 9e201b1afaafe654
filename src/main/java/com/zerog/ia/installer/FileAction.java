package com.zerog.ia.installer;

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
    public long fileSize = 0;
    public boolean contentsChanged = false;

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
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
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

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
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

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Marks the source content as changed since the last build.
     */
    public void contentsHaveChanged() {
        contentsChanged = true;
    }

    public String getLogDescription() {
        String path = destinationPath == null ? "" : destinationPath;
        String name = destinationName == null ? "" : destinationName;
        return getVisualName() + ": " + path + (path.length() > 0 && name.length() > 0 ? java.io.File.separator : "") + name;
    }
}
