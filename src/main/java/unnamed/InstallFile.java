package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * A file that an expander writes, with the helpers the expanders share: a temporary file, the
 * platform's file attributes, and the type name of an archive's extension.
 */
public class InstallFile extends File {
    private static int tempCount = 0;

    public InstallFile(String path) {
        super(path);
    }

    public InstallFile(String dir, String name) {
        super(dir, name);
    }

    /** The path of a new file in the installer's temporary folder, not made yet. */
    public static synchronized String tempPath() {
        File file;
        do {
            file = TempDirectory.getInstance().getFile("expand" + (tempCount++) + ".tmp");
        } while (file.exists());
        return file.getAbsolutePath();
    }

    /** Gives an installed file the platform's attributes (the Mac file type). */
    public static void setFileAttributes(File file) {
        ZeroGFile.updateAttributes(file);
    }

    /**
     * The archive type that a file name or extension stands for: "zip" (also for jar, war and
     * ear), "bin" (MacBinary), "sit", "txt" or "pmz"; "" for any other. In class-name form
     * ("Zip", "PMZ"...) the expander classes are named by it.
     */
    public static String getTypeName(String fileExt, boolean classNameForm) {
        if (fileExt == null) {
            return "";
        }
        String ext = fileExt.substring(fileExt.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        String type;
        if (ext.equals("zip") || ext.equals("jar") || ext.equals("war") || ext.equals("ear")) {
            type = "zip";
        } else if (ext.equals("bin") || ext.equals("sit") || ext.equals("txt") || ext.equals("pmz")) {
            type = ext;
        } else {
            return "";
        }
        if (!classNameForm) {
            return type;
        }
        if (type.equals("pmz")) {
            return "PMZ";
        }
        return Character.toUpperCase(type.charAt(0)) + type.substring(1);
    }

    /** Names of source-control folders and system litter that are never put into archives. */
    private static final String[] EXCLUDED_NAMES = {"CVS", ".svn", ".git", ".DS_Store", "Thumbs.db"};

    /**
     * The file itself (a plain file), or the files of this folder; with recursive set, everything
     * beneath it, each folder before its contents.
     */
    public java.util.Vector collectFiles(boolean recursive) throws java.io.FileNotFoundException {
        if (!exists()) {
            throw new java.io.FileNotFoundException(getAbsolutePath());
        }
        java.util.Vector found = new java.util.Vector();
        if (isDirectory()) {
            collectInto(this, recursive, found);
        } else {
            found.addElement(this);
        }
        return found;
    }

    private static void collectInto(File dir, boolean recursive, java.util.Vector found) {
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        java.util.Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            InstallFile f = new InstallFile(dir.getPath(), names[i]);
            found.addElement(f);
            if (recursive && f.isDirectory()) {
                collectInto(f, recursive, found);
            }
        }
    }

    /** Whether the file or a folder on its path is source-control or system litter (EXCLUDED_NAMES). */
    public boolean isExcluded() {
        for (File f = this; f != null; f = f.getParentFile()) {
            for (int i = 0; i < EXCLUDED_NAMES.length; i++) {
                if (EXCLUDED_NAMES[i].equals(f.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
