/*
 * Keeps the ordered disks of a spanned archive and maps each disk id to its archive file under the
 * base path. The first disk exists from construction on, and getNextDisk appends a disk whenever
 * none follows the given one, so callers can always advance. Disks take media from the template in
 * order, then plain extra disks follow.
 */
package unnamed;

import com.zerog.resources.Media;
import com.zerog.resources.Medias;

import java.io.File;
import java.io.IOException;

public class DiskSpanner  implements DiskManager {

    private String basePath;
    private Medias media;
    private DiskSet diskSet;


    public DiskSpanner(String archiveBaseName, Medias template) {
	this.basePath = archiveBaseName;
	this.media = template;
	diskSet = new DiskSet();
	//Add the first disk.
	addNextDisk();
    }
    
    public DiskId getFirstDisk(){
	return diskSet.getFirst().diskId;
    }

    public DiskInfo getDiskInfo(DiskId diskID) {
	return diskSet.getDiskInfo(diskID);
    }
    public File getDiskFile(DiskId diskID){
	DiskInfo disk = getDiskInfo(diskID);
	if(disk != null){
	    return ArchiveNames.getDiskFile(basePath, disk.number);
	}
	return null;
    }

    public DiskId getNextDisk(DiskId diskID) {
	DiskId tempID = diskSet.getNextDisk(diskID);
	if(tempID == null){
	    addNextDisk();
	    tempID = diskSet.getNextDisk(diskID);
	}
	return tempID;
    }

    public void addFile(File toAdd, FileSpec es) throws IOException{
	diskSet.addFile(toAdd, es);
    }
    
    /**
     * Disk numbers are 1-based while media indexes are 0-based: with a two-media template and two
     * disks present, the count 2 is not below 2, so disk 3 becomes an extra disk; a null template
     * makes every disk an extra.
     */
    private void addNextDisk() {
	int extraDiskCount = diskSet.getDiskCount();
	int definedDisks = 0;
	if(this.media == null)
	    definedDisks = 0;
	else
	    definedDisks = this.media.getCount();
	
	if(extraDiskCount < definedDisks){
	    //Use disks from the media
	    Media currM = this.media.getMedia(extraDiskCount);
	    File tempFile = ArchiveNames.getDiskFile(this.basePath, extraDiskCount + 1);
	    DiskInfo diskInfo = new DiskInfo(currM, tempFile.getName(), tempFile.getParent(), extraDiskCount+1);
	    diskSet.addDisk(diskInfo);
	}
	else{
	    //Use extra Disks when media is exhausted
	    diskSet.addDisk(ArchiveNames.createDiskInfo(this.basePath, extraDiskCount + 1));
	}
    }

    public void setListener(CatalogListener xmll) {
	System.err.println("At build time we currenlty dont need this method");
    }    
}
