package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.MoveFileAction;

/** The editor of the move-file action: the shared file-operation editor (AAbstractFileOperations) for a file. */
public class AMoveFileAction extends AAbstractFileOperations {
    public AMoveFileAction() {
        super(MoveFileAction.visualName);
    }
}
