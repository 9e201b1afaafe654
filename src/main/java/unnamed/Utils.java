package unnamed;

import java.io.File;

/** Display settings and helpers of the registry editor. */
public class Utils {

    /**
     * Whether editors show a list of entries as a plain list of lines rather than as a table (the
     * table by default; the system property designer.list.layout=true picks the list).
     */
    public static boolean useListLayout = Boolean.getBoolean("designer.list.layout");

    /** The path as it is shown: with this platform's separators and no doubled ones ("" for null). */
    public static String toDisplayPath(String path) {
        if (path == null) {
            return "";
        }
        return new File(path.replace('/', File.separatorChar).replace('\\', File.separatorChar)).getPath();
    }
}
