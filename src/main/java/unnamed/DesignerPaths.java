package unnamed;

import java.io.File;

/** Where the designer itself is (DesignerEnvironment), and paths as the designer's editors show them. */
public class DesignerPaths extends DesignerEnvironment {
    /** The designer's start file; the designer's folder is its parent. */
    public static File getApplicationFile() {
        return getExecutableFile();
    }

    /** The path written with this system's separators, as the editors show paths. */
    public static String toDisplayPath(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}
