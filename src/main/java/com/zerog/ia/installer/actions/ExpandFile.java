package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.util.expanders.ExpandEvent;
import com.zerog.util.expanders.ExpandListener;
import com.zerog.util.expanders.ExpandToDiskInterface;
import com.zerog.util.expanders.ExpandToDiskPMZ;
import com.zerog.util.expanders.ExpandToDiskZip;
import com.zerog.util.expanders.ExpanderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.ActionRegistry;
import unnamed.DirectoryUninstallRecord;
import unnamed.FileType;
import unnamed.FileUninstallRecord;
import unnamed.LocalizedStrings;
import unnamed.PlatformUtil;
import unnamed.ProgressEvent;

/**
 * Expands an archive (zip, jar, war, ear; a MacBinary or StuffIt file on the Mac; a text file is
 * written as it is) into the destination folder. The archive is either carried by the installer
 * (source file type 0, under its source path: makeZipArchivePath(true)) or a file already on the
 * target (type 1, existingFilePath). The expander comes from ExpanderFactory by the archive's
 * extension and the platform; each file and folder it makes goes into the uninstall log.
 */
public class ExpandFile extends FileAction implements ExpandListener {
    public static final String DISPLAY_NAME = LocalizedStrings.get("Designer.Action.ExpandArchive.visualName");
    public static final String noSourceSpecified = LocalizedStrings.get("Designer.Action.ExpandArchive.noArchiveSpecified");
    /** The archive is carried by the installer. */
    public static final int ARCHIVE_IN_INSTALLER = 0;
    /** The archive is a file already on the target, at existingFilePath. */
    public static final int EXISTING_ARCHIVE = 1;

    public int sourceFileType = ARCHIVE_IN_INSTALLER;
    public String existingFilePath;
    public long sizeOfArchive = 0L;
    /** The expander of the running install; cleaned up when the expand is over. */
    protected transient ExpandToDiskInterface expander;
    /** The progress of the running expand. */
    protected transient unnamed.ZeroGProgressTracker progressTracker;

    static {
        ActionRegistry.register(ExpandFile.class, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/expandArchive.png");
    }

    public ExpandFile() {
        super();
        destinationPath = "$USER_INSTALL_DIR$";
    }

    public static String[] getSerializableProperties() {
        return new String[]{"sourceName", "sourcePath", "destinationPath", "shouldUninstall", "macBinary", "targetCheckKind",
                "sourceFileType", "existingFilePath", "sizeOfArchive"};
    }

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    public long getSizeOfArchive() {
        return sizeOfArchive;
    }

    public void setSizeOfArchive(long sizeOfArchive) {
        this.sizeOfArchive = sizeOfArchive;
    }

    /** The StuffIt and MacBinary expanders need the Mac expander's resources in the installer. */
    public boolean usesMacExpander() {
        String type = new FileType(getSourceName()).toString();
        return type.equals("sit") || type.equals("bin");
    }

    /** Whether the build must look at the source archive again. */
    public boolean needsUpdate() {
        return sourceFileType == ARCHIVE_IN_INSTALLER && hasSource();
    }

    public void updatePieceSelf() {
        if (needsUpdate()) {
            sizeOfArchive = PlatformUtil.getFileSize(makeSourcePath());
        }
    }

    public String getVisualNameSelf() {
        String name = sourceFileType == EXISTING_ARCHIVE ? existingFilePath : getSourceName();
        return DISPLAY_NAME + ": " + (name == null || name.trim().length() == 0 ? noSourceSpecified : name);
    }

    public String getLogDescription() {
        return "Expand Archive:           " + getDestinationPath();
    }

    /**
     * Expands the archive into the destination folder. A zip entry that cannot be written, or that
     * would leave the destination folder, is refused: its message goes into this action's status
     * as an error, and the other entries are expanded.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String archiveName = sourceFileType == EXISTING_ARCHIVE ? PlatformUtil.resolvePath(existingFilePath) : getSourceName();
        if (archiveName == null || archiveName.trim().length() == 0) {
            status.setStatus(noSourceSpecified, IAStatus.ERROR);
            return status;
        }
        String destination = PlatformUtil.resolvePath(getDestinationPath());
        if (!destination.endsWith(File.separator)) {
            destination = destination + File.separator;
        }
        status.setDestinationPath(destination);
        status.setDestinationName(new File(archiveName).getName());
        unnamed.FileUtil.createDirectory(new File(destination), getInstallComponent(), true, false, false, getShouldUninstall(), false, -1L);
        InputStream in = null;
        try {
            expander = new ExpanderFactory().expandToDiskFactory(archiveName);
            expander.addExpandListener(this);
            expander.setTargetCheck(createTargetCheck());
            if (sourceFileType == EXISTING_ARCHIVE) {
                in = new FileInputStream(archiveName);
            } else {
                in = getFileActionContext().getFileActionResource(makeZipArchivePath(true)).getInputStream();
            }
            if (expander instanceof ExpandToDiskZip && !(expander instanceof ExpandToDiskPMZ)) {
                expandZip((ExpandToDiskZip) expander, in, destination, status);
            } else {
                expander.expand(in, destination, null, new File(archiveName).getName());
            }
            afterExpand();
        } catch (ClassNotFoundException e) {
            status.setStatus("No expander for " + archiveName, IAStatus.ERROR);
        } catch (IOException e) {
            e.printStackTrace();
            status.setStatus(e.getMessage(), IAStatus.ERROR);
        } finally {
            if (in != null) {
                in.close();
            }
            if (expander != null) {
                expander.cleanUp();
            }
        }
        return status;
    }

    private void expandZip(ExpandToDiskZip zip, InputStream in, String destination, IAStatus status) throws IOException {
        zip.shouldUninstall = getShouldUninstall();
        zip.setFileModificationTimestampBehavior(getFileActionContext().getFileModificationTimestampBehavior());
        zip.setFileModificationTimestamp(getFileActionContext().getFileModificationTimestamp());
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zin.getNextEntry()) != null) {
            try {
                zip.expandEntry(zin, entry, destination, getMacBinary(), null);
            } catch (IOException e) {
                System.err.println("ExpandFile: " + e.getMessage());
                status.addMessage(e.getMessage(), IAStatus.ERROR);
            }
        }
    }

    /** Called when the archive is expanded; actions that fix up the expanded files add to it. */
    public void afterExpand() {
    }

    public void bytesWritten(ExpandEvent event) {
        processEvent(new ProgressEvent(this, getDestinationPath(), event.amount, event.amount));
    }

    /** Records each file and folder the expander made in the uninstall log. */
    public void writeFilePathToInstallerLog(String path, boolean isDirectory, boolean shouldUninstall) {
        if (isDirectory) {
            uninstallLog.addRecord(new DirectoryUninstallRecord(getInstallComponent(), path, shouldUninstall, false));
        } else {
            uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), path, shouldUninstall));
        }
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return true;
    }

    /** Puts the archive to expand (source file type 0) into the installer archive under its source path, through the designer's zip utility. */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable filter) throws Exception {
        zipThroughUtility("expandFileZipTo", ExpandFile.class, true, out, filter);
    }
}
