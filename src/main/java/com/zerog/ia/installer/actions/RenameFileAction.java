package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;

import java.io.File;

import unnamed.ActionPaletteRegistry;

/**
 * A FileAction to rename files.
 *
 * @see  Action
 * @see  FileAction
 */
public class RenameFileAction extends FileAction {
    public static Class actionClass;

    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public IAStatus installSelf() throws Exception {
        File destination = new File(this.destinationPath);
        File source = new File(this.sourcePath);
        // An existing destination is deleted first so the rename can replace it; the delete
        // happens only if the source exists, and neither result is checked.
        if (source.exists() && destination.exists()) {
            destination.delete();
        }

        if (source.exists()) {
            source.renameTo(destination);
        }

        // Status 99 is always returned, whether or not anything was renamed.
        return new IAStatus(this, 99);
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return true;
    }

    static {
        actionClass = class$("com.zerog.ia.installer.actions.RenameFileAction");
        ActionPaletteRegistry.addToPalette(actionClass, "RenameFile", (String)null);
    }
}
