package unnamed;

/** The project file chooser under the name and calls the new project dialog uses. */
public class ProjectFileDialog extends ProjectFileChooser {

    public ProjectFileDialog(String title, int mode) {
        super(title, mode);
    }

    public void setConfirmOverwrite(boolean confirm) {
        setOverwritePrompt(confirm);
    }

    /** Starts in the default folder for projects, creating the chosen folder when needed. */
    public void initialize() {
        useDefaultDirectory();
        setCreateDirectories(true);
        setFilterEnabled(true);
    }

    public void setFileName(String name) {
        setFile(name);
    }

    public String getFileName() {
        return getFile();
    }
}
