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

    /**
     * The name a file of the author's machine (folder and name; either may be null) takes in the
     * installer's archive: as FileAction.makeZipArchivePath(true) looks it up.
     */
    public static String zipEntryName(String path, String name) {
        return buildZipEntryName(path, name, true);
    }

    /**
     * The folder and name joined; with archiveForm '/' separated, without a leading or trailing
     * '/' (the archive entry's name), else with the separators as given.
     */
    public static String buildZipEntryName(String path, String name, boolean archiveForm) {
        String joined = PlatformUtil.joinPath(path == null ? "" : path, name == null ? "" : name);
        if (joined == null) {
            joined = "";
        }
        if (archiveForm) {
            joined = joined.replace('\\', '/');
            while (joined.startsWith("/")) {
                joined = joined.substring(1);
            }
            while (joined.endsWith("/")) {
                joined = joined.substring(0, joined.length() - 1);
            }
        }
        return joined;
    }

    /** The designer's home: the folder it is installed in, which holds its native tools. */
    public static File getHomeDirectory() {
        return getBaseDirectory();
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

    /** Copies the input to its end into the output through the buffer; returns the bytes copied. */
    public static long copy(java.io.InputStream in, java.io.OutputStream out, byte[] buf) throws java.io.IOException {
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    /** Writes the first file followed by the second into the target, replacing what it held. */
    public static void concatenate(File target, File first, File second) throws java.io.IOException {
        java.io.OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(target));
        try {
            byte[] buf = new byte[64 * 1024];
            File[] parts = new File[] {first, second};
            for (int i = 0; i < parts.length; i++) {
                java.io.InputStream in = new java.io.FileInputStream(parts[i]);
                try {
                    copy(in, out, buf);
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /** Appends each line to the file, each followed by the separator bytes. */
    public static void appendLines(File file, byte[] separator, String[] lines) throws java.io.IOException {
        java.io.OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(file, true));
        try {
            for (int i = 0; i < lines.length; i++) {
                out.write(lines[i].getBytes("ISO-8859-1"));
                out.write(separator);
            }
        } finally {
            out.close();
        }
    }
}
