package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** File and path helpers. */
public class FileUtil extends InstallerUtil {
    /** The platform's name separator. */
    public static final String SEPARATOR = File.separator;

    /** The folder and the name joined into one path (see PlatformUtil.joinPath). */
    public static String joinPath(String dir, String name) {
        return PlatformUtil.joinPath(dir, name);
    }

    /** The folder the designer is installed in (its extras, such as XSLT presets, sit below it). */
    public static File getBaseDirectory() {
        return DesignerEnvironment.getInstallDirectory();
    }

    /** The designer's resource folder, in the folder it is installed in (its Javadocs sit beside it). */
    public static File getResourceDirectory() {
        return new File(getBaseDirectory(), "resource");
    }

    /** The path as the designer shows it: in the form of the project's access paths, where one fits. */
    public static String toDisplayPath(String path) {
        return com.zerog.ia.installer.util.ZGPathManager.getInstance().createPathBasedOnAccessPath(path);
    }

    /** The file's URL, with a trailing slash for a folder. */
    public static URL toURL(File file) throws MalformedURLException {
        return file.getAbsoluteFile().toURI().toURL();
    }

    /**
     * The path to show for the file: absolute, with "." and ".." worked out; the absolute path
     * when the file system can't tell.
     */
    public static String getPath(File file) {
        try {
            return file.getAbsoluteFile().toPath().normalize().toString();
        } catch (RuntimeException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * The file as a list of files shows it: its name, then the folder it is in, in parentheses
     * ("My_Product.iap_xml (/home/me/projects)"), so that files of the same name stay apart.
     */
    public static String displayName(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null ? file.getName() : file.getName() + " (" + getPath(parent) + ")";
    }

    /** The path to show for the file (see getPath). */
    public static String getPathString(File file) {
        return getPath(file);
    }

    /** The real path of the file, links followed; its absolute path when that can't be read. */
    public static String resolvePath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (java.io.IOException e) {
            return file.getAbsolutePath();
        }
    }
}
