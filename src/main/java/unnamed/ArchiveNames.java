package unnamed;

import java.io.File;

/**
 * Names the archive files of a layout: disk 1's archive is the path given; disk n's has the same
 * file name in a folder {@code Disk<n>} beside the folder of disk 1 (so a layout written to
 * {@code .../Disk1/name.zip} continues in {@code .../Disk2/name.zip}).
 */
public class ArchiveNames {
    /** The archive file of the disk, its folder made if missing. */
    public static File getDiskFile(String path, int number) {
        File first = new File(path).getAbsoluteFile();
        File file = first;
        if (number > 1) {
            File parent = first.getParentFile();
            File base = parent.getParentFile() == null ? parent : parent.getParentFile();
            file = new File(new File(base, "Disk" + number), first.getName());
        }
        file.getParentFile().mkdirs();
        return file;
    }

    /** A disk of unlimited size holding the archive of that number. */
    public static DiskInfo createDiskInfo(String path, int number) {
        File file = getDiskFile(path, number);
        return new DiskInfo(null, file.getName(), file.getParent(), number);
    }
}
