package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * The disks of a layout, in order.
 */
public class DiskSet {
    private final Vector disks = new Vector();

    public void addDisk(DiskInfo disk) {
        disks.addElement(disk);
    }

    public int getDiskCount() {
        return disks.size();
    }

    public DiskInfo getFirst() {
        return (DiskInfo) disks.firstElement();
    }

    /** Null for a disk that is not in the set. */
    public DiskInfo getDiskInfo(DiskId id) {
        int i = indexOf(id);
        return i < 0 ? null : (DiskInfo) disks.elementAt(i);
    }

    /** The disk after the one given, or null when it is the last. */
    public DiskId getNextDisk(DiskId id) {
        int i = indexOf(id);
        if (i < 0 || i + 1 >= disks.size()) {
            return null;
        }
        return ((DiskInfo) disks.elementAt(i + 1)).diskId;
    }

    /**
     * Copies a file (or a folder with all it holds) into the folder of the disk the spec names, at
     * the spec's path, and counts its size as used on that disk.
     */
    public void addFile(File toAdd, FileSpec spec) throws IOException {
        DiskInfo disk = getDiskInfo(new DiskId(spec.diskNumber));
        if (disk == null) {
            throw new IOException("No disk " + spec.diskNumber + " for " + toAdd);
        }
        disk.allocate(copy(toAdd, new File(disk.getDirectory(), spec.path)));
    }

    private int indexOf(DiskId id) {
        for (int i = 0; i < disks.size(); i++) {
            if (((DiskInfo) disks.elementAt(i)).diskId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static long copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            long total = 0;
            String[] names = from.list();
            for (int i = 0; names != null && i < names.length; i++) {
                total += copy(new File(from, names[i]), new File(to, names[i]));
            }
            return total;
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        to.setLastModified(from.lastModified());
        return from.length();
    }
}
