package unnamed;

import java.io.File;

/**
 * The lock file the self-extractor leaves while the installer runs; its first line is the path of
 * the installer that was started. The system property lax.lock.file names it; by default it is
 * ia_installer.lock in the system temp folder.
 */
public class LockFileUtil {
    public static final String DEFAULT_NAME = "ia_installer.lock";

    public static File getLockFile() {
        String path = System.getProperty("lax.lock.file");
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        return new File(System.getProperty("java.io.tmpdir"), DEFAULT_NAME);
    }
}
