package unnamed;

import com.zerog.resources.Medias;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * Build output that spans entries over numbered disk files. When a disk fills, the rest of the
 * entry continues on the next disk, and the catalog lists every disk the entry touches.
 */
public class MultiDiskZipOutputStream implements ZGBuildOutputStream {
    
    private DiskSpanner diskSpanner;
    private Catalog catalog;
    private boolean compress = false;
    private Hashtable zipWriters;
    private ZipWriter currentWriter;
    private DiskId currentDisk;

    public MultiDiskZipOutputStream(String filePath, Medias ia, long maxDiskSize) throws FileNotFoundException {
	diskSpanner = new DiskSpanner(filePath, ia);
	currentDisk = diskSpanner.getFirstDisk();
	catalog = new Catalog();
	//get the diskStats of first Disk
	DiskInfo diskStats = diskSpanner.getDiskInfo(currentDisk);
	// A first disk whose capacity is at most maxDiskSize, including exactly equal, is raised to
	// maxDiskSize.
	if(diskStats.capacity <= maxDiskSize){
	    System.err.println("Warning: First disk too small for installer, incrementing size to " + maxDiskSize);
	    diskStats.capacity = maxDiskSize;
	}
	// Reserves maxDiskSize on the first disk before any entry is written.
	diskStats.allocate(maxDiskSize);
	currentWriter = new ZipWriter(new ZipCreator(diskSpanner.getDiskFile(currentDisk), compress));
	zipWriters = new Hashtable();
	// One writer per disk is kept so finish() can close all of them; writers for later disks are
	// added by getWriter.
	zipWriters.put(currentDisk, currentWriter);
    }

    /**
     * A CD-ROM layout in the folder: disk n's archive is {@code Disk<n>/Installer.zip} in it, every
     * disk of CD-ROM size, nothing reserved on the first.
     */
    public static MultiDiskZipOutputStream forFolder(File folder) throws FileNotFoundException {
	File first = new File(new File(folder, "Disk1"), "Installer.zip");
	return new MultiDiskZipOutputStream(first.getPath(), new Medias(new com.zerog.resources.Media("CD-ROM", com.zerog.resources.Media.CD_ROM_SIZE)), 0);
    }

    public void putEntry(ArchiveEntry ze) throws IOException {//Will spill over to next disk if current disk has no more space
	writeEntry(ze, currentDisk, true);
    }

    /**
     * Writes one entry starting on disk cd. currentOffset counts bytes already placed on earlier
     * disks. With setCD, currentDisk follows the entry so the next entry starts where this one
     * ended.
     */
    private void writeEntry(ArchiveEntry ze, DiskId cd, boolean setCD) throws IOException{//Does the actual spill over
	EntryOffset newOffset = null;
	DiskId tempDisk = cd;
	DiskVector diskVector = new DiskVector();
	long currentOffset = 0;
	while(true){
	    DiskInfo diskStats = diskSpanner.getDiskInfo(tempDisk);
	    ZipWriter tempWriter = getWriter(tempDisk);

	    // If the disk has been completely used up, move to the next disk
	    long space_left = diskStats.getSpaceLeft();
	    // A full disk is skipped once; the next disk's space is used without checking it for zero
	    // again.
	    if(space_left == 0){
		tempDisk = diskSpanner.getNextDisk(tempDisk);
		if(setCD)
		    currentDisk = tempDisk;;
		diskStats = diskSpanner.getDiskInfo(tempDisk);
		tempWriter = getWriter(tempDisk);
		space_left = diskStats.getSpaceLeft();
	    }

	    // Only a strictly smaller remainder counts as fitting, so an exact fit takes the split
	    // branch. For example, 500 bytes left with 500 free writes 500 and moves on.
	    if( ze.zipEntry.getSize() - currentOffset < space_left){//It will fit in the disk
		diskStats.allocate(computeEntrySize(ze, tempWriter.writeEntry(ze, currentOffset,  ze.zipEntry.getSize())));
			diskVector.add(tempDisk);
		catalog.addEntry(new CatalogEntry(ze.getName(), ze.zipEntry.getSize(), ze.attributes, diskVector));
		return;
	    }
	    else{// Will use up the remaining space and then move to next disk
		// Writes bytes currentOffset up to currentOffset + space_left. For example, size 1000 with
		// 300 free writes 0..300 here, then continues at offset 300 on the next disk.
		newOffset = tempWriter.writeEntry(ze, currentOffset,currentOffset + space_left);
		currentOffset += space_left;
		diskStats.allocate(computeEntrySize(ze, newOffset));
		diskVector.add(tempDisk);
		tempDisk = diskSpanner.getNextDisk(tempDisk);
		if(setCD)
		    currentDisk = tempDisk;;
	    }
	}
    }

    public void putEntry(InputStream inputStream, ZipEntry zipEntry) throws ZipException, IOException {
	ArchiveEntry ze = new SimpleArchiveEntry(zipEntry.getName(), zipEntry.getName());
	ze.zipEntry = zipEntry; // the caller's entry, so that its time and method are kept
	putEntry(inputStream, ze);
    }
    
    public void putEntry(InputStream inputStream, ArchiveEntry ze) throws ZipException, IOException {
	writeStream(inputStream, ze, currentDisk, true);
    }

    /** Writes the entry with the content of its source file, spilling over to the next disks as needed. */
    public void addEntry(BuildFileEntry entry) throws IOException {
	if (entry.isCarriedByRuntime()) {
	    return;
	}
	putEntry(new SimpleArchiveEntry(entry));
    }

    /**
     * Stream variant: the size is not known ahead of time, so the writer reports whether the entry
     * completed and how many bytes it wrote. The catalogued size is the sum of those counts across
     * disks.
     */
    private void writeStream(InputStream inputStream, ArchiveEntry ze, DiskId cd, boolean setCD) throws ZipException,IOException{
	EntryOffset entryOffset = null;
	DiskId tempDisk = cd;
	DiskVector diskVector = new DiskVector();
	long currentOffset = 0;
	while(true){
	    DiskInfo diskStats = diskSpanner.getDiskInfo(tempDisk);
	    ZipWriter tempWriter = getWriter(tempDisk);

	    // If the disk has been completely used up, move to the next disk
	    long space_left = diskStats.getSpaceLeft();
	    if(space_left == 0){
		tempDisk = diskSpanner.getNextDisk(tempDisk);
		if(setCD)
		    currentDisk = tempDisk;;
		diskStats = diskSpanner.getDiskInfo(tempDisk);
		tempWriter = getWriter(tempDisk);
		space_left = diskStats.getSpaceLeft();
	    }

	    entryOffset = tempWriter.writeStream(inputStream, ze.zipEntry, space_left);
	    if(entryOffset.complete){//It will fit in the disk
		diskStats.allocate(computeEntrySize(ze, entryOffset));
		diskVector.add(tempDisk);
		catalog.addEntry(new CatalogEntry(ze.getName(), currentOffset + entryOffset.bytesWritten , ze.attributes, diskVector));
		break;
	    }
	    else{// Will use up the remaining space and then move to next disk
		currentOffset += entryOffset.bytesWritten;
		// A partial piece allocates only its stored size, while a completed piece adds name,
		// comment, extra and header overhead through computeEntrySize.
		diskStats.allocate(entryOffset.storedSize);
		diskVector.add(tempDisk);
		tempDisk = diskSpanner.getNextDisk(tempDisk);
		if(setCD)
		    currentDisk =tempDisk;;
	    }
	}
    }
    /**
     * Finishes every writer created, in Hashtable key order, and saves each disk id beside its
     * disk file.
     */
    public void finish() throws IOException {
	//Finish each writer
	Enumeration enumeration  = zipWriters.keys();
	while(enumeration.hasMoreElements()){
	    DiskId disk = (DiskId) enumeration.nextElement();
	    ZipWriter cdwriter = (ZipWriter) zipWriters.get(disk);
	    cdwriter.finish();
	    disk.save(diskSpanner.getDiskFile(disk).getParentFile());
	}
    }
    
    public void setCompress(boolean commpress_p) {
	compress = commpress_p;
	// Only the current writer is updated. Writers created afterwards by getWriter pick up the new
	// flag.
	currentWriter.setCompress(commpress_p);
    }
   
    public void addToCatalog(File file) throws IOException{
	catalog.addFile(file);
    }
    
    public void addFile(File toAdd, FileSpec es) throws IOException{
	diskSpanner.addFile(toAdd, es);
    }
    
    /**
     * The first request for a disk creates the writer for its file using the compress flag as it
     * is at that moment.
     */
    private ZipWriter getWriter(DiskId cd) throws IOException {
	if(zipWriters.containsKey(cd)){
	    return (ZipWriter) zipWriters.get(cd);
	}
	else{
	    File temp = diskSpanner.getDiskFile(cd);
	    ZipWriter tempWriter = new ZipWriter(new ZipCreator(temp, compress));
	    zipWriters.put(cd,tempWriter);
	    return tempWriter;
	}
    }

    /**
     * Estimates the disk space an entry uses: stored bytes, plus name, comment and extra lengths,
     * plus a flat 100 for headers. For example, 2000 stored bytes with name "a/b.txt" (7) and no
     * comment or extra gives 2107.
     */
    private long computeEntrySize(ArchiveEntry ze, EntryOffset entryOffset) {
	long entrySize = 0;
	ZipEntry newEntry = ze.zipEntry;
	entrySize = entrySize + entryOffset.storedSize;
	if(newEntry.getComment() != null) //add the commentSize
	    entrySize = entrySize + newEntry.getComment().length();
	if(newEntry.getName() != null) //add the nameSize
	    entrySize = entrySize + newEntry.getName().length();
	if(newEntry.getExtra() != null) //add the extraSize
	    entrySize = entrySize + new String(newEntry.getExtra()).length();
	entrySize = entrySize + 100; //for other header info
	return entrySize;
    }

}
