package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;

/**
 * Where the designer runs: the folder it is installed in, and the folder the user last chose
 * files in during this session (choosers open there).
 */
public class DesignerEnvironment {
    private static String lastDirectory = null;

    /**
     * Set where folders are reached through aliases (the classic Mac OS): choosers are then given
     * WrappedFile objects naming the real folders.
     */
    public static boolean wrapFiles = PlatformUtil.isMacOS;

    /**
     * The folder that holds the designer's code: the folder of the class-path entry (JAR or class
     * folder) the designer was loaded from; the working folder when that can't be found.
     */
    public static File getInstallDirectory() {
        File common = Installer.getCommonDirectory();
        return common != null ? common : new File(System.getProperty("user.dir")).getAbsoluteFile();
    }

    /** The designer's start file, in its install folder (getInstallDirectory); plug-ins sit beside it. */
    public static File getExecutableFile() {
        return new File(getInstallDirectory(), "designer");
    }

    /** Sorts v[lo..hi] (both ends included) in place. */
    public static void sort(java.util.Vector v, int lo, int hi, Comparer comparer) {
        PlatformUtil.sortVector(v, lo, hi, comparer);
    }

    /** The folder last used in a chooser, or null when none was used yet. */
    public static String getLastDirectory() {
        return lastDirectory;
    }

    public static void setLastDirectory(String directory) {
        lastDirectory = directory;
    }

    /**
     * The folder a path names: the path itself when it is a folder, else its parent folder when
     * that exists; null for a null or empty path or when neither is a folder.
     */
    public static File toDirectory(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return file;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        return (parent != null && parent.isDirectory()) ? parent : null;
    }

    /** True when the file is a folder that exists and can be read. */
    public static boolean isUsableDirectory(File file) {
        return file != null && file.isDirectory() && file.canRead();
    }
}
