package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The number of one disk of a build's layout (1 for the first). Saved as a small file in the
 * disk's folder, so that the disk can be told by what it holds.
 */
public class DiskId {
    /** The name of the file that {@link #save} writes. */
    public static final String FILE_NAME = "disk.id";

    public final int number;

    public DiskId(int number) {
        this.number = number;
    }

    /** Writes the disk's number, as a line of text, to the file {@link #FILE_NAME} in the folder. */
    public void save(File dir) throws IOException {
        dir.mkdirs();
        OutputStream out = new FileOutputStream(new File(dir, FILE_NAME));
        try {
            out.write((number + "\n").getBytes("US-ASCII"));
        } finally {
            out.close();
        }
    }

    public boolean equals(Object o) {
        return o instanceof DiskId && ((DiskId) o).number == number;
    }

    public int hashCode() {
        return number;
    }
}
