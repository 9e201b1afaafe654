package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CopyFileAction;

/** The editor of the copy-file action: the shared file-operation editor (AAbstractFileOperations) for a file. */
public class ACopyFileAction extends AAbstractFileOperations {
    public ACopyFileAction() {
        super(CopyFileAction.visualName);
    }
}
