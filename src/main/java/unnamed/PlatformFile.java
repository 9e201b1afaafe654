package unnamed;

import java.io.File;
import java.io.IOException;

/** A file named the way the platform names it, with its links and relative parts resolved on request. */
public class PlatformFile extends File {
    public PlatformFile(String parent, String name) {
        super(parent, name);
    }

    public PlatformFile(File parent, String name) {
        super(parent, name);
    }

    public PlatformFile(File file) {
        super(file.getPath());
    }

    /** The canonical path, or the absolute path when it cannot be had. */
    public static String resolvePath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
