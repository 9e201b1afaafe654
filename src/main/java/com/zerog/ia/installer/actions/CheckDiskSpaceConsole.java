package com.zerog.ia.installer.actions;

import com.zerog.util.CheckDiskSpaceUtil;

import unnamed.FileUtil;
import unnamed.LocaleStrings;

/**
 * Console step that checks that the disk of the install folder has room for the chosen install
 * set; it is shown only when space is short.
 */
public class CheckDiskSpaceConsole extends PreInstallConsoleStep {
    public static final String visualName = LocaleStrings.getString("Designer.Action.CheckDiskSpaceConsole.visualName");

    static {
        registerConsoleStep(CheckDiskSpaceConsole.class, visualName);
    }

    public CheckDiskSpaceConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.CheckDiskSpaceConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[0];
    }

    /** The install folder, as shown to the user. */
    public String getInstallPath() {
        return FileUtil.getPath(new java.io.File(substitute("$USER_INSTALL_DIR$")));
    }

    private CheckDiskSpaceUtil diskSpace() {
        return new CheckDiskSpaceUtil(getInstaller().getSetToInstall(), getInstaller().vmSize());
    }

    public double getRequiredMegabytes() {
        return diskSpace().getRequiredMegabytes();
    }

    public double getFreeMegabytes(String path) {
        return diskSpace().getFreeMegabytes(path);
    }

    /** Whether the disk of the install folder has room for the chosen set. */
    public boolean isEnoughDiskSpace() {
        return diskSpace().hasRoom(getInstallPath());
    }

    public String getVisualNameSelf() {
        return visualName;
    }

    public String[] getDependencyNames() {
        return new String[] {"$USER_INSTALL_DIR$"};
    }
}
