package unnamed;

/** The Mac OS X file system view (roots: / and each volume) under the name the designer's chooser uses. */
public class CustomFileSystemView extends MacFileSystemView {
}
