package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A file or folder a project refers to that is not where the project says: the object that
 * refers to it (owner, and the action it belongs to as parent), the properties that hold its
 * folder and file name, and the defaults to fall back to. Other references to the same file
 * share its fate (shares): locating or removing it does the same for them.
 */
public class MissingResource {
    public Object owner;
    public Object parent;
    public String path;
    public String pathProperty;
    public String fileName;
    public String fileNameProperty;
    public String defaultPath;
    public String defaultFileName;
    /** The kind of reference, which decides how it is removed (FileAction, BindingWin32...). */
    public Class ownerType;

    private final Vector shares = new Vector();

    public MissingResource(Object owner, String path, String pathProperty, String fileName, String fileNameProperty) {
        this.owner = owner;
        this.path = path;
        this.pathProperty = pathProperty;
        this.fileName = fileName;
        this.fileNameProperty = fileNameProperty;
    }

    /** The folder and file name together. */
    public String getFullPath() {
        return fileName == null ? path : path + fileName;
    }

    /** The name of the kind of object that refers to the file, as the designer shows it. */
    public String getActionType() {
        return ClassNames.getDisplayName(owner.getClass());
    }

    public boolean hasShares() {
        return !shares.isEmpty();
    }

    public Enumeration getShares() {
        return shares.elements();
    }

    public void addShare(MissingResource other) {
        if (other != this && !holdsShare(other)) {
            shares.addElement(other);
        }
    }

    private boolean holdsShare(MissingResource other) {
        for (int i = 0; i < shares.size(); i++) {
            if (shares.elementAt(i) == other) {
                return true;
            }
        }
        return false;
    }

    /** Ties another reference of the same object to this one, so that one answer settles both. */
    public void link(MissingResource other) {
        addShare(other);
    }

    /** The same file: the same folder and file name. */
    public boolean equals(Object other) {
        if (!(other instanceof MissingResource)) {
            return false;
        }
        MissingResource o = (MissingResource) other;
        return same(path, o.path) && same(fileName, o.fileName);
    }

    public int hashCode() {
        return (path == null ? 0 : path.hashCode()) * 31 + (fileName == null ? 0 : fileName.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return getFullPath() + " (" + InstallerUtil.describe(owner) + ")";
    }

    /** Orders missing resources by their full path, then by the kind of object that refers to them. */
    public static Comparer comparator() {
        return new Comparer() {
            public int compare(Object a, Object b) {
                MissingResource x = (MissingResource) a;
                MissingResource y = (MissingResource) b;
                int byPath = String.valueOf(x.getFullPath()).compareTo(String.valueOf(y.getFullPath()));
                return byPath != 0 ? byPath : x.getActionType().compareTo(y.getActionType());
            }
        };
    }
}
