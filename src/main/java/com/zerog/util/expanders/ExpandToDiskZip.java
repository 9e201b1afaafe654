/*
 * Unpacks a ZIP stream into an install directory one entry at a time. Each entry path gets native
 * separators, loses an optional po prefix, is appended to installDir and is rejected if it
 * resolves outside that directory. Directories are created; files pass an optional TargetCheck,
 * are written through an EntryWriter or a MacBinary decoder, then get attributes and a timestamp
 * chosen by fileModificationTimestampBehavior. The listener receives logged paths and byte counts,
 * and each file that reaches the write step leaves an IAStatus record; subclasses may override
 * decodeTimeStamp.
 */
package com.zerog.util.expanders;

import com.zerog.common.io.codecs.Decoder;
import com.zerog.common.io.codecs.macbinary.MBDecoderFactory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.MacFileTyper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import unnamed.DebugSettings;
import unnamed.EntryWriter;
import unnamed.EntryWriterFactory;
import unnamed.SystemUtil;
import unnamed.StatusListener;
import unnamed.StatusEvent;
import unnamed.TimestampUtil;
import unnamed.TargetCheck;
import unnamed.InstallFile;
import unnamed.FileType;

public class ExpandToDiskZip implements ExpandToDiskInterface, RandomAccessInterface
{

    private static final int BUFFER_SIZE_BYTES = 131072;
    /**
     * Receives created directory and file paths for the installer log and, during writes,
     * ExpandEvents with byte counts; null disables both.
     */
    public transient ExpandListener listener;
    /**
     * Passed as the last argument of every writeFilePathToInstallerLog call; the five-argument
     * expand and findEntry overwrite it, and the four-argument expand passes its current value on.
     */
    public boolean shouldUninstall = true;

    public static final int FM_DEFAULT = 0; 
    public static final int FM_PRESERVE = 1;
    public static final int FM_OVERWRITE = 2;
    
    /**
     * -1 matches none of the FM_ constants, so timestamp leaves files alone until a behavior is
     * set.
     */
    private int fileModificationTimestampBehavior = -1;
	private long fileModificationTimestamp = -1L;

	private boolean debug = DebugSettings.isDebug();
	// To hold file overwrite logic information.
	private TargetCheck check = null;
    

    /**
     *	Constructor Method
     */
    public ExpandToDiskZip()
    {
    }



    public void expand(InputStream in, String installDir, String po, String targetFileName) throws IOException
    {
        String newInstdir = installDir;
        // First make sure it's not a null string, then make sure it's not the empty string
        if (po != null && po != "") {
            // Appends po as a subdirectory, so installDir "/opt/" and po "app" give "/opt/app/";
            // null is then passed as po, so no entry prefix is stripped.
            newInstdir = installDir + po + System.getProperty("file.separator");
        }
        expand(in, newInstdir, shouldUninstall, false, null);
        return;
    }

    /**
     * Returns a stream for the first entry whose name equals entryName exactly, or null if none
     * does; it also stores shouldUninstall for later expands.
     */
    public InputStream findEntry(ZipFile zipFile, String entryName, String installDir, boolean shouldUninstall, boolean isMB, String po) throws IOException
    {
        this.shouldUninstall = shouldUninstall;

        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            if (entry.getName().compareTo(entryName) == 0)
            {
                return zipFile.getInputStream(entry);
            }
        }

        return null;
    }

    public void expand(InputStream in, String installDir, boolean shouldUninstall, boolean isMB, String po) throws IOException
    {
        this.shouldUninstall = shouldUninstall;

        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry entry = null;
        while ((entry = zin.getNextEntry()) != null)
        {
            try
            {
                // A failure in one entry is printed and skipped, and getNextEntry moves past any
                // of that entry's data left unread.
                expandEntry(zin, entry, installDir, isMB, po);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        zin.close();
    }

    public void expandEntry(ZipInputStream zin, ZipEntry entry, String installDir, boolean isMB, String po) throws IOException
    {
        // First we parse out the target of the install.
        String entryPath = entry.getName();
        // Separators are converted before the po test, so po must use native separators to match.
        entryPath = entryPath.replace('/', File.separatorChar);

        // If a PO exists, then we want to strip the PO from the entry
        if(po != null && !("".equals(po)) && entryPath.startsWith(po)) {
            //Strip the PO but leave the filename here
            entryPath = entryPath.substring(po.length());
        }

        // Plain concatenation, so installDir must end with a separator.
        String fullPath = SystemUtil.normalizePath(installDir + entryPath);

		InstallFile targetFile=new InstallFile(SystemUtil.toNativePath(fullPath));
        // Rejects entries such as "../x" whose canonical path lies outside installDir; expand
        // catches the IOException and moves to the next entry.
        if (!isWithinDirectory(installDir, new File(SystemUtil.toNativePath(fullPath))))
        {
            throw new IOException(entry.getName() + ": entry is outside of the target directory");
        }
        // Directory entries only create their directory chain and write no status record.
        if (entry.isDirectory())
        {
            recursivelyCreateDirectoriesIfNeeded(new File(installDir), entryPath);
            return;
        }
        else
        {
            if(targetFile.getParent() != null) 
            {
                // Parents come from the relative entry path, so "a/b/c.txt" creates "a" and "a/b"
                // under installDir even without directory entries in the archive.
                String p = new File(entryPath).getParent();
                if(p == null || p.equals("")) 
                {
                    // NOP
                }
                else 
                {
                    recursivelyCreateDirectoriesIfNeeded(new File(installDir), p);
                }
            }
            
            IAStatus theStatus = new IAStatus("Install File:             " + (targetFile).getAbsolutePath());
            theStatus.setDestinationPath(targetFile.getParent());
            theStatus.setDestinationName(targetFile.getName());
            boolean install = true;
            // The check gets the normalized target path and decodeTimeStamp's time before
            // evaluate; a false result returns before anything is written.
            if(check != null) {
            	check.targetPath = SystemUtil.normalizePath(targetFile.getAbsolutePath());
            	check.checkTime = decodeTimeStamp(entry); 
            	install = check.evaluate();
            	if(!install) {
            		if(debug) {
            			System.err.println("File \"" + entry.getName() + "\" not installed due to file overwrite settings");
            		}
					theStatus.addMessage("File not installed due to file overwrite settings", 99);            		
            		theStatus.addMessage(check.getFailureMessage(), 99);
            		return;
            	} else {
            		if(debug) {
            			System.err.println("File \"" + entry.getName() + "\" will be installed because check was true");
            		}
            	}            	           	
            } else {
            	if(debug) {
        			System.err.println("File \"" + entry.getName() + "\" will be installed because check was null");
        		}
            }

	        if(listener != null)
	        {
                listener.writeFilePathToInstallerLog(SystemUtil.normalizePath(targetFile.getAbsolutePath()), false, shouldUninstall);
	        }
            try
            {
            	boolean doneMacBinary = false;
            	// If MacBinary decoding fails, maybeDoMacBinary returns false and the entry goes
            	// to the plain writer instead.
            	if(isMB){
            		doneMacBinary = maybeDoMacBinary(targetFile, entry, theStatus, zin);
			}
				
				String finalPathName=null;
				if (doneMacBinary) {

					finalPathName=targetFile.getAbsolutePath();

				} else {

					// Overwrites any existing file and, with a listener, forwards each StatusEvent
					// amount as an ExpandEvent; the path write returns, not targetFile, gets the
					// timestamp.
					EntryWriter entryWriter =
						EntryWriterFactory.getInstance().createWriter(targetFile.getAbsolutePath());
					
					entryWriter.setOverwrite(true);
					if(listener != null) {
						entryWriter.setStatusListener(new StatusListener(){
												    public void statusChanged(StatusEvent evt) {
												        if(listener != null){
										                    listener.bytesWritten(new ExpandEvent(ExpandToDiskZip.this,evt.amount));
										                }
							   	                    }
												 });
				    }
					
					finalPathName= entryWriter.write( zin, false ).path;
					zin.closeEntry();
				}
				zin.closeEntry();
				// Attributes and Mac file typing apply only to entries not handled as MacBinary,
				// typing only when a MacFileTyper instance exists.
				if (!isMB) {
					InstallFile.setFileAttributes(targetFile);
					MacFileTyper mac = null;
					if ((mac = MacFileTyper.getInstance()) != null) {
						mac.addFile(targetFile);
					}
				}
				timestamp(entry, new File(finalPathName));                

            }
            catch(Exception e){
                e.printStackTrace();
				// The error goes onto the status, which is still added to the log below.
				theStatus.addMessage(e.toString(), 97);
            }
			IAStatusLog.getLog().addStatus(theStatus);
	        return;
        }

    }



	/**
	 * returns the Zip entry date-modified timestamp value. 
	 * 
	 *	Allows subclasses to override default behavior with a smarter decode
	 *	(based on the zip entry) if necessary (for example if PatternMatchingZipper info in the
	 *	extra field)
	 */

	public long decodeTimeStamp(ZipEntry entry) throws IOException{
        return TimestampUtil.getTimestamp(entry);
	}

    /**
     * Canonical paths resolve ".." and links; the appended separator keeps "/opt/app2" from
     * passing under "/opt/app", and the base itself counts as inside. A null baseDir means the
     * current directory.
     */
    private static boolean isWithinDirectory(String baseDir, File target) throws IOException
    {
        String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (path.equals(base))
        {
            return true;
        }
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        return path.startsWith(base);
    }

    /**
     * Recurses on the parent first and stops at the first existing directory: "a/b/c" with only
     * "a" present makes "a/b" then "a/b/c". Only newly made directories are logged.
     */
    private void recursivelyCreateDirectoriesIfNeeded(File basePath, String relativePath) throws IOException
    {
        File path = new File(relativePath);
        File p2 = new File(basePath, path.getPath());
        if(p2.exists())
        {
            return;
        }
        else
        {
            if(path.getParent() == null || "".equals(path.getParent())) 
            {
                // NOP
            }
            else
            {
                recursivelyCreateDirectoriesIfNeeded(basePath, path.getParent());
            }

            // A directory that appeared meanwhile also passes through exists, but a plain file at
            // that path fails isDirectory; failure records a status and throws.
            if((p2.mkdir() || p2.exists()) && p2.isDirectory())
            {
                if(listener != null)
                {
                    listener.writeFilePathToInstallerLog(SystemUtil.normalizePath(p2.getAbsolutePath()), true, shouldUninstall);
                }
            }
            else
            {
                    IAStatus theStatus = new IAStatus("Install Directory:        "  + p2.getAbsolutePath());
                    theStatus.setDestinationPath(p2.getParent());
                    theStatus.setDestinationName(p2.getName());
                    theStatus.setStatus(97);
				IAStatusLog.getLog().addStatus(theStatus);
                throw new IOException(p2 + ": could not create directory");
            }
        }


        return;
    }

    /**
     *	Sets class as a listener.
     */
    public void addExpandListener(ExpandListener el)
    {
        this.listener = el;
    }

    /**
     *	Check to see if the ExpanderInterface specified can handle the data from the FileType
     */
    public boolean isSupported(FileType ft)
    {
		if ((ft.toString()).equals("zip") || (ft.toString()).equals("jar"))
		{
			return true;
		}
		else
		{
			return false;
		}
    }

	public boolean wantsToKnowAboutInstallerEnding() {
		return false;
	}
	
	public void setFileModificationTimestampBehavior(int fileModificationTimestampBehavior) {
		this.fileModificationTimestampBehavior = fileModificationTimestampBehavior;
	}
	
	public int getFileModificationTimestampBehavior() {
		return fileModificationTimestampBehavior;
	}
	
	public void setFileModificationTimestamp(long fileModificationTimestamp) {
		this.fileModificationTimestamp = fileModificationTimestamp;
	}
	
	public long getFileModificationTimestamp() {
		return fileModificationTimestamp;
	}
	public void cleanUp() {}
	
	private void timestamp(ZipEntry entry, File f) {
		
		// FM_DEFAULT keeps the time set by writing; FM_PRESERVE uses decodeTimeStamp and falls
		// back to the entry time when it gives -1 or throws; FM_OVERWRITE applies
		// fileModificationTimestamp.
		switch (fileModificationTimestampBehavior) {
			case FM_DEFAULT:
				// leave, this is the default anyhow
				if(debug) System.err.println("Setting install time timestamp");
				break;
			case FM_PRESERVE:
				long millis = -1;
				try{
					millis = decodeTimeStamp(entry);
				}catch(IOException ioe){}
				if(millis == -1)
					millis = entry.getTime();
				if(debug) System.err.println("Setting preserved timestamp: " + millis);
				TimestampUtil.setTimestamp(f,millis);
				break;
			case FM_OVERWRITE: 	
				if(debug) System.err.println("Setting overridden timestamp: " + fileModificationTimestamp);
				TimestampUtil.setTimestamp(f,fileModificationTimestamp);
				break;
		}		
	}
    
    /**
     * Decodes into the target's parent directory, with the decoder choosing the name, and reports
     * the compressed size, cast to int, as bytes written; an IOException is printed, noted on the
     * status, and returns false.
     */
    private boolean maybeDoMacBinary(File target, ZipEntry entry, IAStatus theStatus,  ZipInputStream zin) {
    	boolean didMacBinary = false;
 		try {
			com.zerog.common.io.codecs.Decoder decoder = com.zerog.common.io.codecs.macbinary.MBDecoderFactory.createDecoder();
			if (debug) System.err.println("de-MacBinarying: " + target.getAbsolutePath());
					
			long size = entry.getCompressedSize();
			decoder.setSource(zin);
			decoder.decode(target.getParent());
			didMacBinary = true;
			if(listener != null){
	        	listener.bytesWritten(new ExpandEvent(this, (int)size));
		    } 
		} catch (IOException ioe) {
			System.err.println("Unable to de-MacBinary: " + target.toString());
			ioe.printStackTrace();
			theStatus.addMessage("Unable to de-MacBinary", 98);
		}
		return didMacBinary;
	}

    public void setTargetCheck(TargetCheck check) {
    	// With null every file is installed.
    	this.check = check;
    }

}
