package com.zerog.ia.installer;

import java.io.File;

import unnamed.RegistryEntry;

/**
 * An action whose installed items the uninstaller can take back out. Each installed item is
 * recorded as a line ("qualifier value", or just "value"); the uninstaller hands that line back to
 * the methods here. Actions are grouped by their sequence number (see Uninstaller categories) and
 * run in reverse record order when getUninstallReverse is true.
 */
public interface Uninstallable {
    public int getUninstallSequenceNum();

    public boolean getUninstallReverse();

    /**
     * The text shown while the item is removed; null or "" shows nothing.
     */
    public String getUninstallDisplayName(String line);

    /**
     * The file or folder the record names, or null when it names none.
     */
    public String getUninstallFilePath(String line);

    /**
     * The registry key path of the record, split at its backslashes, or null when the record does
     * not name a Windows registry key.
     */
    default String[] toKeyParts(String line) {
        return null;
    }

    /**
     * Removes the recorded item and returns what could not be removed; an empty array means it is
     * gone or was already gone, null means there was nothing to remove. A record that names a
     * registry key is undone in the registry as its uninstall options say; otherwise the file or
     * empty folder named by getUninstallFilePath is deleted.
     */
    default String[] uninstall(String line) {
        if (toKeyParts(line) != null) {
            return RegistryEntry.uninstall(line);
        }
        String path = getUninstallFilePath(line);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            // a folder that still holds files left by others stays
            return new String[]{path};
        }
        return new String[0];
    }
}
