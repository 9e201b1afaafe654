package unnamed;

import java.io.File;

/**
 * A file named by the path it really has: links and aliases on the way are followed, so a
 * chooser opened on it shows the real folder. The designer's choosers use it where
 * DesignerEnvironment.wrapFiles is set; a path that can't be resolved stays as given.
 */
public class WrappedFile extends File {
    public WrappedFile(String path) {
        super(resolve(path));
    }

    private static String resolve(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (Exception e) {
            return path;
        }
    }
}
