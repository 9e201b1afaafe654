package unnamed;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

import java.io.File;
import java.io.IOException;

/**
 * A file of the target system, its path written with the platform's separators whichever way the
 * caller wrote them, so that existence and listing calls find it.
 */
public class ZeroGFile extends File {
    public ZeroGFile(String path) {
        super(PlatformUtil.normalizePath(path));
    }

    public ZeroGFile(File file) {
        this(file.getPath());
    }

    public ZeroGFile(String dir, String name) {
        this(PlatformUtil.joinPath(dir, name));
    }

    public ZeroGFile(File dir, String name) {
        this(dir.getPath(), name);
    }

    /** Copies this file's content over the given file. */
    public void copyTo(File dest) throws IOException {
        java.io.InputStream in = new java.io.FileInputStream(this);
        try {
            java.io.OutputStream out = new java.io.FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Brings the platform attributes of a freshly written file up to date: on Mac OS a file written
     * from a stream gets the default file type that the installer set. Other platforms keep no such
     * attributes.
     */
    public static void updateAttributes(File file) {
        if (!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX) || file == null || !file.isFile()) {
            return;
        }
        MRJOSType type = MRJFileUtils.getDefaultFileType();
        if (type == null) {
            return;
        }
        try {
            MRJFileUtils.setFileType(file, type);
        } catch (IOException e) {
            DebugLog.log("ZeroGFile: could not set the file type of " + file + ": " + e.getMessage());
        }
    }
}
