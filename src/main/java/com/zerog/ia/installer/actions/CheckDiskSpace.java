package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.installpanels.CheckDiskSpacePanel;
import com.zerog.util.CheckDiskSpaceUtil;

import unnamed.ActionRegistry;
import unnamed.FileUtil;
import unnamed.LocaleStrings;

/**
 * Panel step that checks that the disk of the install folder has room for the chosen install
 * set. It is shown only when space is short: its panel says how much is needed and free, and lets
 * the user go on once enough has been freed.
 */
public class CheckDiskSpace extends InstallPanelAction {
    public static final String visualName = LocaleStrings.getString("Designer.Action.CheckDiskSpace.visualName");

    static {
        ActionRegistry.register(CheckDiskSpace.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public CheckDiskSpace() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.CheckDiskSpacePanel");
    }

    public static String[] getSerializableProperties() {
        return new String[0];
    }

    public static boolean canBePostAction() {
        return false;
    }

    public String getVisualNameSelf() {
        return visualName;
    }

    /** Shown only while the disk is short of space (and its own rules pass). */
    public boolean checkRules() {
        return !isEnoughDiskSpace() && super.checkRules();
    }

    /** The install folder, as shown to the user. */
    public String getInstallPath() {
        return FileUtil.getPath(new java.io.File(variableManager.substitute("$USER_INSTALL_DIR$")));
    }

    /** The space the set chosen needs (before any is chosen, the default set). */
    private CheckDiskSpaceUtil diskSpace() {
        InstallSet set = getInstaller().getSetToInstall();
        return new CheckDiskSpaceUtil(set != null ? set : getInstaller().getDefaultInstallSet(), getInstaller().vmSize());
    }

    /** The megabytes the chosen set needs. */
    public double getRequiredSpace() {
        return diskSpace().getRequiredMegabytes();
    }

    /** Megabytes free on the disk of the path; 0 when that can't be told. */
    public double getFreeSpace(String path) {
        return diskSpace().getFreeMegabytes(path);
    }

    /** Whether the disk of the install folder has room for the chosen set. */
    public boolean isEnoughDiskSpace() {
        return diskSpace().hasRoom(getInstallPath());
    }

    /** Checks again and has the panel show whether there is now enough space. */
    public void recheckDiskSpace() {
        Object panel = getPanel();
        if (panel instanceof CheckDiskSpacePanel) {
            CheckDiskSpacePanel diskPanel = (CheckDiskSpacePanel) panel;
            if (isEnoughDiskSpace()) {
                diskPanel.enoughSpace = true;
                diskPanel.showEnoughSpacePanel();
            } else {
                diskPanel.updateNotEnoughSpacePanel();
            }
        }
    }
}
