package unnamed;

import java.io.File;

/**
 * Told by a FileScanner, on the event thread, of each file it finds and of the end of its scan.
 */
public interface FileScanListener {
    void addFile(File file);

    void clearWaitCursor();
}
