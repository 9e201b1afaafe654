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

    public InputStream openStream(String entryName) throws IOException {
        return PlatformUtil.openResource(entryName.replace('\\', '/'), false);
    }
}
