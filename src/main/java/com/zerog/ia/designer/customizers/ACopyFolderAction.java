package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CopyFolderAction;

/** The editor of the copy-folder action: the shared file-operation editor (AAbstractFileOperations) for a folder. */
public class ACopyFolderAction extends AAbstractFileOperations {
    public ACopyFolderAction() {
        super(CopyFolderAction.visualName);
    }

    /** It works on a folder: the folder options show and only folder pieces are targets. */
    public String getActionType() {
        return FOLDER_TYPE;
    }
}
