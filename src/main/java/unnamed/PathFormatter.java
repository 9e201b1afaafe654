package unnamed;

/** Shows a path as the designer does, in the form of the project's access paths (FileUtil.toDisplayPath). */
public class PathFormatter {
    public static String format(String path) {
        return FileUtil.toDisplayPath(path);
    }
}
