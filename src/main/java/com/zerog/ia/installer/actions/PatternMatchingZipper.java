package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.ZipEntry;

import unnamed.UninstallData;
import unnamed.ZeroGFileHandles;
import unnamed.ZeroGInstallException;

/**
 * A file action whose source is a whole folder: the build zips the folder's files under the
 * action's archive path, and the install lays the folder's contents down at the destination.
 */
public abstract class PatternMatchingZipper extends FileAction {
    /** The resources installed in this run, recorded for uninstall and the product registry. */
    public static UninstallData resources = UninstallData.getInstance();
    public long totalSize = 0L;
    private boolean restoring = false;

    public PatternMatchingZipper() {
        super();
    }

    /** The attributes an archive entry may carry: its Unix permissions and its hex timestamp. */
    public static final String ATTR_PERMISSIONS = "permissions";
    public static final String ATTR_TIMESTAMP = "timestamp";

    /**
     * The attributes of an archive entry, kept in its extra field as "name=value" lines; an entry
     * without them gives an empty map.
     */
    public static Map getAttributes(ZipEntry entry) {
        Hashtable attributes = new Hashtable();
        byte[] extra = entry.getExtra();
        if (extra == null) {
            return attributes;
        }
        String text;
        try {
            text = new String(extra, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            text = new String(extra);
        }
        java.util.StringTokenizer lines = new java.util.StringTokenizer(text, "\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            int eq = line.indexOf('=');
            if (eq > 0) {
                attributes.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return attributes;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** The installed path of this action's folder, as the product registry records it. */
    public String getResourcePath() {
        return new File(getDestinationPath() + getDestinationName()).getAbsolutePath();
    }

    /** The folder the contents come from on the build machine. */
    public File getSourceFolder() {
        String path = getSourcePath();
        if (path == null) {
            return null;
        }
        String name = getSourceName();
        return (name == null || name.length() == 0) ? new File(path) : new File(path, name);
    }

    /** Totals the sizes of the files in the source folder. */
    public void updatePieceSelf() {
        setTotalSize(sizeOf(getSourceFolder()));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        String[] names = file.list();
        for (int i = 0; names != null && i < names.length; i++) {
            size += sizeOf(new File(file, names[i]));
        }
        return size;
    }

    /**
     * Writes the source folder's files into the archive under makeZipArchivePath(). Names already
     * in written (entry name to action) are not written twice.
     */
    public void zipTo(ZGBuildOutputStream out, Hashtable written) {
        File folder = getSourceFolder();
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        try {
            zipFolder(out, written, folder, makeZipArchivePath());
        } catch (IOException e) {
            System.err.println("PatternMatchingZipper: could not zip " + folder + ": " + e.getMessage());
        }
    }

    private void zipFolder(ZGBuildOutputStream out, Hashtable written, File folder, String prefix) throws IOException {
        String[] names = folder.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File child = new File(folder, names[i]);
            String entryName = prefix.length() == 0 ? names[i] : prefix + "/" + names[i];
            if (child.isDirectory()) {
                zipFolder(out, written, child, entryName);
            } else if ((written == null || !written.containsKey(entryName)) && includes(relativeTo(getSourceFolder(), child))) {
                ZipEntry entry = new ZipEntry(entryName);
                entry.setTime(child.lastModified());
                InputStream in = new FileInputStream(child);
                try {
                    out.putEntry(in, entry);
                } finally {
                    in.close();
                }
                if (written != null) {
                    written.put(entryName, this);
                }
            }
        }
    }

    /** Whether the file (its path below the source folder, with "/") is part of the action; all files are. */
    protected boolean includes(String relativePath) {
        return true;
    }

    private static String relativeTo(File folder, File file) {
        String base = folder.getAbsolutePath();
        String path = file.getAbsolutePath();
        return (path.startsWith(base) ? path.substring(base.length()) : path).replace(File.separatorChar, '/').replaceFirst("^/", "");
    }

    /** The next install lays down the source folder's contents. */
    public void restoreContents() {
        restoring = true;
    }

    /**
     * Creates the destination folder and, when contents are to be restored, copies the source
     * folder's files into it.
     */
    public IAStatus installSelf() throws Exception {
        File target = new File(getDestinationPath() + getDestinationName());
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new ZeroGInstallException("Could not create directory " + target.getAbsolutePath());
        }
        if (restoring) {
            File folder = getSourceFolder();
            if (folder != null && folder.isDirectory()) {
                copyContents(folder, folder, target);
            }
        }
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        status.setDestinationPath(target.getAbsolutePath());
        return status;
    }

    private void copyContents(File top, File from, File to) throws IOException, ZeroGInstallException {
        String[] names = from.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File source = new File(from, names[i]);
            File target = new File(to, names[i]);
            if (source.isDirectory()) {
                if (!target.isDirectory() && !target.mkdirs()) {
                    throw new ZeroGInstallException("Could not create directory " + target.getAbsolutePath());
                }
                copyContents(top, source, target);
            } else if (includes(relativeTo(top, source))) {
                ZeroGFileHandles.getInstance().getHandle(target.getAbsolutePath()).write(new FileInputStream(source));
                target.setLastModified(source.lastModified());
            }
        }
    }

    /** Takes over the folder settings of the piece this one was cloned from. */
    public void declone(InstallPiece piece) {
        if (piece instanceof PatternMatchingZipper) {
            PatternMatchingZipper other = (PatternMatchingZipper) piece;
            totalSize = other.totalSize;
            macBinary = other.macBinary;
            restoring = other.restoring;
        }
    }
}
