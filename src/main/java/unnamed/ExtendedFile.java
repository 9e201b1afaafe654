package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * A File that can also list everything beneath it.
 */
public class ExtendedFile extends File {
    public ExtendedFile(String path) {
        super(path);
    }

    public ExtendedFile(String parent, String child) {
        super(parent, child);
    }

    /**
     * Absolute paths of the entries of this folder; with recursive set, of everything beneath it,
     * each folder listed before its contents.
     */
    public String[] listAll(boolean recursive) throws FileNotFoundException {
        if (!exists()) {
            throw new FileNotFoundException(getAbsolutePath());
        }
        Vector found = new Vector();
        collect(this, recursive, found);
        String[] paths = new String[found.size()];
        found.copyInto(paths);
        return paths;
    }

    private static void collect(File dir, boolean recursive, Vector found) {
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(dir, names[i]);
            found.addElement(f.getAbsolutePath());
            if (recursive && f.isDirectory()) {
                collect(f, recursive, found);
            }
        }
    }

    /**
     * The canonical path, or the absolute path when the canonical one cannot be worked out.
     */
    public static String canonicalPathOf(File file) {
        return FileUtil.resolvePath(file);
    }
}
