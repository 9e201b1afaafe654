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
}
