package unnamed;

/** The file record of the uninstall log under the name some callers use. */
public class InstalledFileRecord extends FileUninstallRecord {
    public InstalledFileRecord(ComponentInfo component, String path, boolean uninstallable) {
        super(component, path, uninstallable);
    }
}
