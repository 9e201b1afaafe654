package unnamed;

/**
 * The designer's file chooser (DesignerFileChooser) in the form the panel look task uses, which
 * reads the chosen file as a name and a folder, as from an AWT file dialog.
 */
public class FileChooser extends DesignerFileChooser {
    public FileChooser(String title, int dialogType) {
        super(title, dialogType);
    }

    /** The chosen file's name; null unless the choice was approved. */
    public String getFileName() {
        return getSelectedFileName();
    }

    /** The chosen file's folder, ending with a separator. */
    public String getDirectory() {
        return getDirectoryPath();
    }

    private String initialName;
    private java.awt.Frame parentFrame;

    /** The file name offered when the chooser opens, in the folder it opens in. */
    public void setInitialName(String name) {
        initialName = name;
    }

    public void setFileName(String name) {
        setInitialName(name);
    }

    /** The window the chooser is shown over. */
    public void setParentFrame(java.awt.Frame frame) {
        parentFrame = frame;
    }

    /** Shows the chooser over its parent window; the chosen file's name, null when cancelled. */
    public String chooseFile() {
        if (initialName != null) {
            setSelectedName(initialName);
        }
        showDialogFor(parentFrame);
        return getSelectedFileName();
    }

    /** A filter that shows the files with any of the extensions (".reg"), under the name. */
    public void addFilter(String[] extensions, String filterName) {
        addFilters(extensions, filterName);
    }

    /**
     * Disposes of the chooser's dialog once the choice is read; the dialog is kept, so that the
     * settings it saves when it loses the focus afterwards (its size and place) can still be read.
     */
    public void dispose() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /** Lets go of the chooser's dialog once the choice is read (kept, as dispose says). */
    public void release() {
        dispose();
    }
}
