package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;

/**
 * Edits, by the rules of ASCIIFileManipulator, a text file inside an archive (ZIP or JAR): the
 * archive that an action of this installer installs or one already on the system, the file named
 * by its path in the archive (entryPath). The archive is written again with the edited entry; with
 * backup set the original archive is kept as archive.bak.
 */
public class ASCIIFileManipulatorZip extends ASCIIFileManipulator {
    public static final String ACTION_INFO = ResourceStrings.getString("Designer.Action.ASCIIFileManipulatorZip.visualName");

    private String entryPath = "";

    public static String[] getSerializableProperties() {
        return new String[] {"entryPath"};
    }

    public String getEntryPath() {
        return entryPath;
    }

    public void setEntryPath(String entryPath) {
        this.entryPath = entryPath == null ? "" : entryPath;
    }

    public String getVisualNameSelf() {
        String path = getTargetPath();
        return ACTION_INFO + ": " + (path == null ? "" : trimVisualName(path)) + (entryPath.length() == 0 ? "" : " (" + entryPath + ")");
    }

    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String archive = getTargetPath();
        String entry = InstallPiece.variableManager.substitute(entryPath);
        if (archive == null || archive.trim().length() == 0 || entry == null || entry.trim().length() == 0) {
            status.addStatus("No archive or no path in the archive was specified.", IAStatus.ERROR);
            return status;
        }
        status.setDestinationPath(new File(archive).getParent());
        status.setDestinationName(new File(archive).getName());
        try {
            editEntry(archive, entry);
        } catch (IOException e) {
            reportEditFailure(status, archive + " (" + entry + ")", e);
        }
        return status;
    }

    /** Writes the archive again with the text of the entry at entryName edited. */
    public void editEntry(String archivePath, String entryName) throws IOException {
        File archive = new File(archivePath);
        File edited = new File(archivePath + ".tmp");
        String wanted = entryKey(entryName);
        boolean found = false;
        ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(edited));
        try {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                byte[] bytes = readAll(in);
                if (!found && !e.isDirectory() && entryKey(e.getName()).equals(wanted)) {
                    bytes = editText(new String(bytes), getTextOptions()).getBytes();
                    found = true;
                }
                ZipEntry copy = new ZipEntry(e.getName());
                copy.setTime(e.getTime());
                copy.setComment(e.getComment());
                copy.setExtra(e.getExtra());
                out.putNextEntry(copy);
                out.write(bytes);
                out.closeEntry();
            }
        } finally {
            in.close();
            out.close();
        }
        if (!found) {
            edited.delete();
            throw new FileNotFoundException(entryName + " is not in " + archivePath);
        }
        File backupFile = new File(archivePath + ".bak");
        if (getBackup()) {
            backupFile.delete();
        }
        if (!(getBackup() ? archive.renameTo(backupFile) : archive.delete()) || !edited.renameTo(archive)) {
            throw new IOException("could not replace " + archivePath);
        }
    }

    /** An entry's path as archives write it: '/' separated, without a leading '/'. */
    private static String entryKey(String path) {
        String key = path.replace('\\', '/');
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    static {
        ActionRegistry.registerAction(ASCIIFileManipulatorZip.class, ACTION_INFO, "com/zerog/ia/designer/images/actions/ModifyTextFile.png");
    }
}
