package unnamed;

import java.io.File;

/**
 * A template archive a new project can be made from (see TemplateArchive): its file, its
 * description and whether the template list may drop it.
 */
public class ProjectTemplate extends Template {
    public File file;
    public String description;
    private boolean readOnly = false;

    public ProjectTemplate(File file) {
        this.file = file;
    }

    public String getDescription() {
        return this.description == null ? this.file.getAbsolutePath() : this.description;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** The archive's name without its extension. */
    public String toString() {
        String name = this.file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
