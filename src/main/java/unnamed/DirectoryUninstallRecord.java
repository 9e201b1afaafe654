package unnamed;

/** The directory record of the uninstall log under the name some callers use. */
public class DirectoryUninstallRecord extends DirectoryResource {
    public DirectoryUninstallRecord(ComponentInfo component, String path, boolean uninstallable, boolean recursive) {
        super(component, path, uninstallable, recursive);
    }
}
