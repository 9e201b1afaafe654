/*
 * Customizer for a delete-file action, reusing the shared file-operation panel but dropping its
 * destination and options controls and reporting no rename or Unix permission support.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DeleteFileAction;

import java.awt.event.ActionListener;

import unnamed.FieldListener;
import unnamed.FileOperationView;

public class ADeleteFileAction extends AAbstractFileOperations
  implements ActionListener, FieldListener, FileOperationView
{

  public ADeleteFileAction() {
    super(DeleteFileAction.DISPLAY_NAME);
  }

  public void layoutComponents() {
    // Cleared before the superclass lays out, so the flag is in place while the shared layout is
    // built.
    showTargetCheck = false;
    super.layoutComponents();
    // Get rid of the destination and option controls.
    core.remove(destinationLabel);
    core.remove(pathLabel);
    core.remove(destinationField);
    core.remove(optionsLabel);
    core.remove(optionsPanel);
  }

  public boolean supportsRename() {
    return false;
  }

  public boolean supportsUnixPermissions() {
    return false;
  }

}
