package unnamed;

/** The file record of the uninstall log under the name some callers use. */
public class UninstallFileEntry extends FileUninstallRecord {
    public UninstallFileEntry(ComponentInfo component, String path, boolean uninstallable) {
        super(component, path, uninstallable);
    }
}
