package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Rule on a file or folder path, which may hold installer variables. Each check is switched on by
 * its own flag, and the rule holds when every check switched on passes:
 * <ul>
 * <li>checkExists: the path exists (exists) or does not;</li>
 * <li>checkIsFileFolder: the path is a file (isFile) or a folder; as in the designer, this check
 * applies only to a path that must exist;</li>
 * <li>checkReadWrite: the path is readable (when isReadable) and writeable (when isWriteable);</li>
 * <li>checkInUse: the file is in use by another program (checksInUseNotNotInUse) or not.</li>
 * </ul>
 */
public class FileFolderPathChk extends Rule {
    private String path;
    private boolean checkExists = true;
    private boolean exists = true;
    private boolean checkIsFileFolder = false;
    private boolean isFile = true;
    private boolean checkReadWrite = false;
    private boolean isReadable = true;
    private boolean isWriteable = false;
    private boolean checkInUse = false;
    private boolean checksInUseNotNotInUse = false;

    public FileFolderPathChk() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"path", "checkExists", "exists", "checkIsFileFolder", "isFile", "checkReadWrite",
                "isReadable", "isWriteable", "checkInUse", "checksInUseNotNotInUse"};
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getCheckExists() {
        return checkExists;
    }

    public void setCheckExists(boolean checkExists) {
        this.checkExists = checkExists;
    }

    public boolean getExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean getCheckIsFileFolder() {
        return checkIsFileFolder;
    }

    public void setCheckIsFileFolder(boolean checkIsFileFolder) {
        this.checkIsFileFolder = checkIsFileFolder;
    }

    public boolean getIsFile() {
        return isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean getCheckReadWrite() {
        return checkReadWrite;
    }

    public void setCheckReadWrite(boolean checkReadWrite) {
        this.checkReadWrite = checkReadWrite;
    }

    public boolean getIsReadable() {
        return isReadable;
    }

    public void setIsReadable(boolean isReadable) {
        this.isReadable = isReadable;
    }

    public boolean getIsWriteable() {
        return isWriteable;
    }

    public void setIsWriteable(boolean isWriteable) {
        this.isWriteable = isWriteable;
    }

    public boolean getCheckInUse() {
        return checkInUse;
    }

    public void setCheckInUse(boolean checkInUse) {
        this.checkInUse = checkInUse;
    }

    /** True when the rule asks for the file to be in use, false when it asks for it not to be. */
    public boolean getChecksInUseNotNotInUse() {
        return checksInUseNotNotInUse;
    }

    public void setChecksInUseNotNotInUse(boolean checksInUseNotNotInUse) {
        this.checksInUseNotNotInUse = checksInUseNotNotInUse;
    }

    public boolean evaluateRule() {
        String resolved = path == null ? "" : InstallPiece.variableManager.resolve(path, true);
        File file = new File(resolved);
        if (checkExists) {
            if (file.exists() != exists) {
                return false;
            }
            if (exists && checkIsFileFolder && (isFile ? !file.isFile() : !file.isDirectory())) {
                return false;
            }
        }
        if (checkReadWrite) {
            if (isReadable && !file.canRead()) {
                return false;
            }
            if (isWriteable && !file.canWrite()) {
                return false;
            }
        }
        if (checkInUse && isInUse(file) != checksInUseNotNotInUse) {
            return false;
        }
        return true;
    }

    /**
     * A file is in use when it cannot be locked for writing because another program holds it (on
     * Windows, a file another program has open). A path that is missing, not a plain file or
     * read-only is not in use.
     */
    static boolean isInUse(File file) {
        if (!file.isFile() || !file.canWrite()) {
            return false;
        }
        RandomAccessFile access = null;
        try {
            access = new RandomAccessFile(file, "rw");
            FileLock lock = access.getChannel().tryLock();
            if (lock == null) {
                return true;
            }
            lock.release();
            return false;
        } catch (OverlappingFileLockException e) {
            return true;
        } catch (IOException e) {
            return true;
        } finally {
            if (access != null) {
                try {
                    access.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
