package unnamed;

import java.io.File;

/** The file of a project the wizard is making, which is not written yet. */
public class NewProjectFile extends File {

    public NewProjectFile(String path) {
        super(path);
    }
}
