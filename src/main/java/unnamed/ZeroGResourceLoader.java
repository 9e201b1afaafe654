package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Opens the files that the build put into the installer, by their entry name. */
public class ZeroGResourceLoader {
    private static ZeroGResourceLoader instance;

    public static synchronized ZeroGResourceLoader getInstance() {
        if (instance == null) {
            instance = new ZeroGResourceLoader();
        }
        return instance;
    }

    /** The entry's content, or null when the installer does not carry it. */
    public InputStream getInputStream(String entryName) {
        try {
            return openStream(entryName);
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream openStream(String entryName) throws IOException {
        // In the build's form of the name ('/' separated, no leading '/'), as the zip utility wrote it.
        return PlatformUtil.openResource(FileUtil.zipEntryName(entryName, null), false);
    }
}
