package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Filters the file lists that go into a build archive: folders (their files carry their paths)
 * and files excluded from archives (InstallFile.isExcluded) are dropped.
 */
public class FileListFilter {
    public static Vector filter(Vector files) {
        Vector kept = new Vector();
        for (int i = 0; i < files.size(); i++) {
            File f = (File) files.elementAt(i);
            if (f.isDirectory()) {
                continue;
            }
            if (f instanceof InstallFile && ((InstallFile) f).isExcluded()) {
                continue;
            }
            kept.addElement(f);
        }
        return kept;
    }
}
