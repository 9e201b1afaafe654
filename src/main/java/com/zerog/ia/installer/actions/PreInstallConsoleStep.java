package com.zerog.ia.installer.actions;

/**
 * A console step that only makes sense before the install (it asks what and where to install):
 * it can't be a post-install step nor an uninstaller step.
 */
public class PreInstallConsoleStep extends ConsoleStepAction {
    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }
}
