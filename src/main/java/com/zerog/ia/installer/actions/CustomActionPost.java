package com.zerog.ia.installer.actions;

/**
 * The uninstaller's class for custom code that is undone after the files and folders are gone
 * (a CustomAction with runsAfterFileDeletesNotBefore set).
 */
public class CustomActionPost extends CustomAction {
    /** In the uninstall's clean-up, after the files and folders. */
    public int getUninstallSequenceNum() {
        return 11500;
    }
}
