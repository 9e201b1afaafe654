package unnamed;

import java.io.File;

/** Turns files into the path strings the designer stores (preferences, last folder). */
public class FileNames {
    /** The file's absolute path; null for no file. */
    public static String toPathString(File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
