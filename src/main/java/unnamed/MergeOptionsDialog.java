package unnamed;

import java.awt.Frame;

/**
 * The merge-module import assistant (MergeImportDialog) as the merge of a project asks it:
 * shows it and gives the user's choices under the names the merge reads them by.
 */
public class MergeOptionsDialog extends MergeImportDialog {
    /** The user cancelled (or closed) the assistant: nothing is merged. */
    public boolean cancelled = false;
    /** The install task's pieces (files, features, components) are merged. */
    public boolean installPiecesSelected = true;
    /** The merged features go in at the top level rather than under one new feature. */
    public boolean mergeAtRoot = true;

    public MergeOptionsDialog(Frame frame) {
        super(frame);
    }

    /** Shows the assistant (waiting for the user's answer when modal) and takes the choices made. */
    public void showDialog(boolean modal) {
        dialog.setModal(modal);
        setDialogVisible(true);
        if (modal) {
            takeChoices();
        }
    }

    private void takeChoices() {
        cancelled = cancelPressed || dialog.getLastButtonPressed() != DialogConstants.DEFAULT_BUTTON;
        installPiecesSelected = installSelected;
        mergeAtRoot = topLevelSelected;
    }
}
