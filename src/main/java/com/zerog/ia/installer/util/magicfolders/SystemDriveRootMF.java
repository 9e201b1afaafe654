package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

import unnamed.PlatformUtil;

/**
 * $SYSTEM_DRIVE_ROOT$, folder 157: the root of the drive holding the system, "C:\" on Windows
 * when the system drive is C:, and "/" elsewhere.
 */
public class SystemDriveRootMF extends MagicFolder {

    public SystemDriveRootMF() {
        super(157, "SYSTEM_DRIVE_ROOT");
    }

    protected String getDefaultPath() {
        if (PlatformUtil.isWindows) {
            String drive = System.getenv("SystemDrive");
            if (drive == null || drive.length() == 0) {
                drive = "C:";
            }
            return drive + File.separator;
        }
        return File.separator;
    }
}
