package unnamed;

import java.util.Vector;

/**
 * The disks, as {@link DiskId}s in order, that hold the pieces of one catalogued entry.
 */
public class DiskVector extends Vector {
}
