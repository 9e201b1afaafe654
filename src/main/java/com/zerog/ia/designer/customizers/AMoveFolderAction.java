package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.MoveFolderAction;

/** The editor of the move-folder action: the shared file-operation editor (AAbstractFileOperations) for a folder. */
public class AMoveFolderAction extends AAbstractFileOperations {
    public AMoveFolderAction() {
        super(MoveFolderAction.visualName);
    }

    /** It works on a folder: the folder options show and only folder pieces are targets. */
    public String getActionType() {
        return FOLDER_TYPE;
    }
}
