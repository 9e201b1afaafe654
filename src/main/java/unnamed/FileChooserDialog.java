package unnamed;

import java.io.File;

/**
 * The designer's file chooser under the name the tasks and action panels use to pick one file
 * (see FileChooser); it can be told to accept only a file that exists.
 */
public class FileChooserDialog extends FileChooser {
    private boolean mustExist = false;

    public FileChooserDialog(String title, int dialogType) {
        super(title, dialogType);
    }

    /** With mustExist, the chooser does not close on a name that is no existing file. */
    public void setMustExist(boolean mustExist) {
        this.mustExist = mustExist;
    }

    /** Shows the chooser over the frame until a file is chosen or the choice cancelled. */
    public int showChooser(java.awt.Frame parent) {
        return showDialog(parent);
    }

    /** The chosen file's name (see getFileName); null unless the choice was approved. */
    public String getSelectedName() {
        return getFileName();
    }

    /** The chosen file's folder (see getDirectory). */
    public String getSelectedPath() {
        return getDirectory();
    }

    /** Lets go of the chooser's window once the choice has been read. */
    public void cleanup() {
        if (dialog != null) {
            disposeDialog();
        }
    }

    public void approveSelection() {
        File chosen = getSelectedFile();
        if (mustExist && (chosen == null || !chosen.isFile())) {
            java.awt.Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.approveSelection();
    }
}
