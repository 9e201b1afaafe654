package unnamed;

import java.io.File;
import java.util.zip.ZipEntry;

/** The install file helpers under the names the expanders use for their timestamp members. */
public class TimestampUtil extends InstallerUtil {
    public static long parseTimestamp(String hexTime) {
        return parseHexTime(hexTime);
    }

    public static long getTimestamp(ZipEntry entry) {
        return getEntryTime(entry);
    }

    public static void setTimestamp(File file, long time) {
        setFileTime(file, time);
    }
}
