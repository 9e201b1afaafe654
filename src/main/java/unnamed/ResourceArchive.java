package unnamed;

import com.zerog.ia.installer.context.FileActionContext;
import com.zerog.ia.installer.context.FileActionResource;

import java.io.IOException;

/**
 * The files an installer carries on its class path beside its install script, looked up by their
 * entry name (see FileActionContext).
 */
public class ResourceArchive {
    private static ResourceArchive instance;
    private final FileActionContext context = new FileActionContext(null);

    public static synchronized ResourceArchive getInstance() {
        if (instance == null) {
            instance = new ResourceArchive();
        }
        return instance;
    }

    /** The carried file; a FileNotFoundException when the installer does not carry it. */
    public FileActionResource getResource(String entryName) throws IOException {
        return context.getFileActionResource(entryName.replace('\\', '/'));
    }
}
