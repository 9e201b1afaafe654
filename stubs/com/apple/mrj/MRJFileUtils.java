// Stand-in for com.apple.mrj.MRJFileUtils of the classic Mac OS Java runtime (MRJ), which is not
// available here. Files have no Mac type codes on this machine, so the default type is only
// remembered; the desktop folder is the user's Desktop folder.
package com.apple.mrj;

import java.io.File;
import java.io.FileNotFoundException;

public class MRJFileUtils {
    public static final MRJOSType kDesktopFolderType = new MRJOSType("desk");

    private static MRJOSType defaultFileType;

    public static void setDefaultFileType(MRJOSType type) {
        defaultFileType = type;
    }

    public static MRJOSType getDefaultFileType() {
        return defaultFileType;
    }

    /** Files here have no type codes: only a missing file is reported. */
    public static void setFileType(File file, MRJOSType type) throws java.io.IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
    }

    public static File findFolder(MRJOSType folderType) throws FileNotFoundException {
        if (kDesktopFolderType.equals(folderType)) {
            File desktop = new File(System.getProperty("user.home"), "Desktop");
            if (desktop.isDirectory()) {
                return desktop;
            }
        }
        throw new FileNotFoundException("No folder of type " + folderType);
    }
}
