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
}
