package unnamed;

import java.io.File;

/** A file of the author's machine that a build reads, named by its folder and name. */
public class ResourceFile extends File {
    public ResourceFile(String path, String name) {
        super(path, name);
    }

    public ResourceFile(File folder, String name) {
        super(folder, name);
    }

    /** The file's absolute path; null for no file. */
    public static String toPathString(File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
