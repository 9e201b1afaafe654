package unnamed;

/** A directory record of the uninstall log under the name some callers use. */
public class ZeroGUninstallItem extends DirectoryUninstallRecord {
    public ZeroGUninstallItem(ComponentInfo component, String path, boolean uninstallable, boolean recursive) {
        super(component, path, uninstallable, recursive);
    }
}
