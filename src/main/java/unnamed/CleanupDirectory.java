package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * A folder to be removed after the run: getPaths lists every file and folder beneath it, and the
 * folder itself when asked, ready for CleanupUtil.cleanUp2.
 */
public class CleanupDirectory {
    private File root;

    public CleanupDirectory(String parent) {
        root = new File(parent);
    }

    public String[] getPaths(boolean includeRoot) throws FileNotFoundException {
        if (!root.isDirectory()) {
            throw new FileNotFoundException(root.getPath());
        }
        Vector paths = new Vector();
        collect(root, paths);
        if (includeRoot) {
            paths.addElement(root.getAbsolutePath());
        }
        String[] result = new String[paths.size()];
        paths.copyInto(result);
        return result;
    }

    private static void collect(File dir, Vector paths) {
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            File child = children[i];
            // Links are listed but not followed.
            if (child.isDirectory() && !java.nio.file.Files.isSymbolicLink(child.toPath())) {
                collect(child, paths);
            }
            paths.addElement(child.getAbsolutePath());
        }
    }
}
