/*
 * Writes a whole build into one zip archive, the disk-1 file derived from the path, with no
 * spanning, and records each written entry in a catalog that points at that single disk. The disk
 * set only gives that disk an id and holds files added through addFile. finish must run last,
 * closing the zip and saving the disk id beside it.
 */
package unnamed;

import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

public class SingleZipOutputStream implements ZGBuildOutputStream {

    private ZipWriter zipWriter;
    private Catalog catalog;
    private boolean compress = false;
    private DiskSet diskSet = null;
    private DiskId firstDisk = null;

    public SingleZipOutputStream(String filePath) throws FileNotFoundException {
	//This is the ZipOutputstream that would have control over a single
	//file
	zipWriter = new ZipWriter(new ZipCreator(ArchiveNames.getDiskFile(filePath, 1), this.compress));
	
	diskSet = new DiskSet();
	diskSet.addDisk(ArchiveNames.createDiskInfo(filePath, 1));
	catalog = new Catalog();
	//get the first disk
	firstDisk = diskSet.getFirst().diskId;

    }

    public void putEntry(ArchiveEntry ze) throws IOException {
	zipWriter.putEntry(ze);
	catalog.addEntry(new CatalogEntry(ze.getName(), ze.zipEntry.getSize(), firstDisk));
    }

    public void putEntry(InputStream tempInputStream, ArchiveEntry currFile) throws ZipException, IOException {
	zipWriter.putEntry(tempInputStream, currFile.zipEntry);
	// This overload alone passes the entry's attributes into the catalog entry.
	catalog.addEntry(new CatalogEntry(currFile.getName(), currFile.zipEntry.getSize(), currFile.attributes, firstDisk));
    }
    public void putEntry(InputStream tempInputStream, ZipEntry currFile) throws ZipException, IOException {
	zipWriter.putEntry(tempInputStream, currFile);
	catalog.addEntry(new CatalogEntry(currFile.getName(), currFile.getSize(), firstDisk));
    }

    /** Writes the entry with the content of its source file. */
    public void addEntry(BuildFileEntry entry) throws IOException {
	// Entries carried by the runtime are neither written nor catalogued.
	if (entry.isCarriedByRuntime()) {
	    return;
	}
	putEntry(new SimpleArchiveEntry(entry));
    }

    public void finish() throws IOException {
	zipWriter.finish();
	// The disk id is saved in the zip's parent directory, so that directory must still exist when
	// finish runs.
	diskSet.getFirst().diskId.save(zipWriter.getFile().getParentFile());
    }

    public void setCompress(boolean commpress_p) {
	compress = commpress_p;
    }

    public void addFile(File toAdd, FileSpec es) throws IOException {
	diskSet.addFile(toAdd, es);
    }

    public void addToCatalog(File file) throws IOException {
	catalog.addFile(file);
    }
}
