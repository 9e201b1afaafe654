package unnamed;

import java.io.File;

/**
 * An installed file as the uninstall log records it: the component it belongs to, its path and
 * whether the uninstaller removes it.
 */
public class FileUninstallRecord extends BasicResource {
    public FileUninstallRecord(ComponentInfo component, String path, boolean uninstallable) {
        super("file", component, path, uninstallable);
    }

    public String getResourceName() {
        return new File(getResourcePath()).getName();
    }
}
