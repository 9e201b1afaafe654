package unnamed;

/** The install file helpers under the name the copy actions give them. */
public class ZeroGFileUtil extends InstallerUtil {
    public static final String fileSeparator = PlatformUtil.fileSeparator;
    public static String normalizePath(String path) {
        return PlatformUtil.normalizePath(path);
    }
    public static String getPath(java.io.File file) {
        return FileUtil.getPath(file);
    }
    public static void setLastModified(java.io.File file, long time) {
        setFileTime(file, time);
    }
}
