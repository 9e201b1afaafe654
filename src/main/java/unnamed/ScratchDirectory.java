package unnamed;

import java.io.File;

/** The run's scratch folder under the name some callers use. */
public class ScratchDirectory extends TempDirectory {
    private ScratchDirectory(File path) {
        super(path);
    }
}
