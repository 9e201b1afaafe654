package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/** The system's file dialog (mode 0 open, 1 save), which also gives the whole path chosen. */
public class PathFileDialog extends FileDialog {
    public PathFileDialog(Frame parent, String title, int mode) {
        super(parent, title, mode);
    }

    /** The folder and the file chosen, as one path; null when nothing was chosen. */
    public String getFullPath() {
        if (getFile() == null) {
            return null;
        }
        return getDirectory() == null ? getFile() : new File(getDirectory(), getFile()).getPath();
    }
}
