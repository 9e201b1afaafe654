package unnamed;

/** The Mac OS X file system view (roots: / and each volume) under the name the add-files chooser uses. */
public class MacOSXFileSystemView extends MacFileSystemView {
}
