package unnamed;

import java.io.File;

/**
 * Hands out the disks of a layout in order: their info, their archive files, the next disk.
 */
public interface DiskManager {
    DiskId getFirstDisk();

    DiskInfo getDiskInfo(DiskId diskID);

    File getDiskFile(DiskId diskID);

    DiskId getNextDisk(DiskId diskID);

    void setListener(CatalogListener listener);
}
