package unnamed;

import java.awt.Frame;

/**
 * The designer's file chooser (FileChooser) in the form the panel action editor uses, read like
 * an AWT file dialog: asking for the chosen file's name first shows the chooser over the parent
 * frame (set with setParentFrame), once.
 */
public class ZeroGFileChooser extends FileChooser {
    private Frame parentFrame;
    private boolean modal = true;
    private boolean shown = false;

    public ZeroGFileChooser(String title, int dialogType) {
        super(title, dialogType);
    }

    /** Whether asking for the name waits for the user's choice (the default). */
    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setParentFrame(Frame frame) {
        this.parentFrame = frame;
    }

    /** Shows the chooser (the first time), then gives the chosen name; null unless approved. */
    public String getFileName() {
        if (!shown && modal) {
            shown = true;
            showDialog(parentFrame, null);
        }
        return super.getFileName();
    }

    /** Shows the chooser over the frame; the choice is then read with getFileName. */
    public void showDialog(Frame frame) {
        shown = true;
        showDialog(frame, null);
    }

    /** Lets go of the chooser's dialog once the choice is read (see release). */
    public void cleanUp() {
        release();
    }

    public void cleanup() {
        release();
    }

    /** The names the archive editor uses: a filter of the extensions, shown over the frame, the choice read, let go. */
    public void setExtensionFilter(String[] extensions, String description) {
        addFilters(extensions, description);
    }

    public void showChooser(Frame frame) {
        showDialog(frame);
    }

    public String getChosenFileName() {
        return getFileName();
    }

    public String getChosenDirectory() {
        return getDirectory();
    }

    public void disposeChooser() {
        release();
    }
}
