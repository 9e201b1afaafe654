package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.io.File;

import unnamed.PlatformUtil;

/**
 * Rule of a file action: installs the file or folder only if it is already on the user's system
 * (trueIfFileExistsOnTarget) or only if it is not yet there. The file looked for is the action's
 * destination.
 */
public class FileChk extends Rule {
    private boolean trueIfFileExistsOnTarget = false;

    public FileChk() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"trueIfFileExistsOnTarget"};
    }

    /** Only file actions have a file on the target to look for. */
    public static boolean isCompatibleWith(InstallPiece piece) {
        return piece instanceof FileAction;
    }

    public boolean getTrueIfFileExistsOnTarget() {
        return trueIfFileExistsOnTarget;
    }

    public void setTrueIfFileExistsOnTarget(boolean trueIfFileExistsOnTarget) {
        this.trueIfFileExistsOnTarget = trueIfFileExistsOnTarget;
    }

    /**
     * The file or folder that the file action puts on the target: its destination path and name,
     * variables substituted; null for any other piece.
     */
    public static File getTargetFile(InstallPiece piece) {
        if (!(piece instanceof FileAction)) {
            return null;
        }
        FileAction action = (FileAction) piece;
        String path = action.getDestinationPath();
        path = path == null ? "" : InstallPiece.variableManager.resolve(path, true);
        String name = CompareVariable.substitute(action.getDestinationName());
        return new File(PlatformUtil.joinPath(path, name));
    }

    public boolean evaluateRule() {
        File target = getTargetFile(getContainer());
        boolean exists = target != null && target.exists();
        return exists == trueIfFileExistsOnTarget;
    }
}
