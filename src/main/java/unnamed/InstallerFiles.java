package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * How the installer writes the text files it makes on the target. Mac OS X names files in UTF-8
 * whatever the Java default encoding is, so scripts naming files are written in UTF-8 there.
 */
public class InstallerFiles {
    public static final boolean useUtf8 = PlatformUtil.isMacOSX;

    /**
     * A resource from the class path (with searchDisk, else a file of that name in the user
     * directory), or null when there is none.
     */
    public static InputStream getResourceStream(String name, boolean searchDisk) {
        try {
            return PlatformUtil.openResource(name, searchDisk);
        } catch (IOException e) {
            return null;
        }
    }

    public static void copyStream(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        StreamPump.copy(in, out, buffer);
    }

    /** The folder the running program is installed in. */
    public static File getInstallDirectory() {
        return PlatformUtil.getInstallDirectory();
    }
}
