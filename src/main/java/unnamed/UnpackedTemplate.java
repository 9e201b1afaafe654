package unnamed;

import java.io.File;
import java.io.IOException;

/** The project file of a template, unpacked into the new project's folder. */
public class UnpackedTemplate {
    private File projectFile;

    public UnpackedTemplate(File projectFile) {
        this.projectFile = projectFile;
    }

    /** Gives the project file the new project's name (name.iap_xml), replacing a file of that name. */
    public void renameProject(String name) throws IOException {
        File renamed = new File(this.projectFile.getParentFile(), name + ".iap_xml");
        if (renamed.equals(this.projectFile)) {
            return;
        }
        if (renamed.exists() && !renamed.delete()) {
            throw new IOException("cannot replace " + renamed);
        }
        if (!this.projectFile.renameTo(renamed)) {
            throw new IOException("cannot rename " + this.projectFile + " to " + renamed);
        }
        this.projectFile = renamed;
    }
}
