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
    /** The path as the designer shows it (see FileUtil.toDisplayPath). */
    public static String toDisplayPath(String path) {
        return FileUtil.toDisplayPath(path);
    }
    /** The designer's resource folder; its parent, the designer's folder, holds the Javadocs. */
    public static java.io.File getApplicationHome() {
        return FileUtil.getResourceDirectory();
    }
    /** The designer's start file (see DesignerPaths). */
    public static java.io.File getApplicationFile() {
        return DesignerPaths.getApplicationFile();
    }
}
