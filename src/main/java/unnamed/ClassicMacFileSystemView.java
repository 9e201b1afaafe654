/*
 * Presents a classic Mac OS file system in which the children of "/" are the mounted volumes, each
 * of them treated as a root. Only files named exactly "Icon\r" count as hidden, and new folders
 * get the first free name among "untitled folder" and its numbered forms. When listing "/",
 * getFiles adds the contents of each volume's desktop folder to the normal children, and at a
 * volume root it omits the desktop folder itself, finding the desktop folder's name through
 * MRJFileUtils.
 */
package unnamed;

import com.apple.mrj.MRJFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class ClassicMacFileSystemView extends FileSystemView {
    // a volume root is a direct child of "/"
    public boolean isRoot(File f) {
        // A file whose parent path is exactly "/", such as "/Disk", is a volume root; "/" itself
        // has no parent and is not.
        if (f != null && f.getParent() != null) {
            return f.getParent().equals("/");
        }
        return false;
    }

    public File createNewFolder(File containingDir)
    throws IOException {
        if(containingDir == null) {
            throw new IOException("Containing folder is null");
        }
        File newFolder = this.createFileObject(containingDir, "untitled folder");
        int i = 1;
        // Tries "untitled folder", then "untitled folder 1" up to "untitled folder 99", and fails
        // if all of them exist.
        while(newFolder.exists() && (i < 100)) {
            newFolder = this.createFileObject(containingDir, "untitled folder " + i);
            i ++;
        }

        if(newFolder.exists()) {
            throw new IOException("Folder already exists:" + newFolder.getAbsolutePath());
        } else {
            newFolder.mkdirs();
        }
        return newFolder;
    }

    public boolean isHiddenFile(File f) {
        String filename = (f != null) ? f.getName() : "";
        // A null file is checked as an empty name and so is not hidden.
        if((!"Icon\r".equals(filename))) {
            return false;
        } else {
            return true;
        }
    }

    public File[] getRoots() {
        File root = new File("/");
        String dirChildren[] = root.list();
        File[] files = new File[dirChildren.length];
        for(int i = 0; i < dirChildren.length; i++) {
            // Appending straight to "/" yields volume paths such as "/Disk" with no extra
            // separator.
            files[i] = new File(root.getPath() + dirChildren[i]);
        }
        return files;
    }

    // At the top level the contents of every volume's desktop folder are listed as well;
    // the desktop folder itself is hidden at a volume root.
    public File[] getFiles(File dir, boolean useFileHiding) {
        boolean atRoot = false;
        boolean atVolumeRoot = false;
        String desktopName = null;
        Vector files = new Vector();

        // A null directory means the top level "/".
        if(dir == null) {
            dir = new File("/");
        }
        if(dir.toString().equals("/")) {
            atRoot = true;
        } else if(isRoot(dir)) {
            atVolumeRoot = true;
        }

        // get name of desktop folder
        if( (atRoot) || (atVolumeRoot) ) {
            // The desktop name is looked up only at "/" or a volume root; if the lookup fails it
            // stays null, so no entry is skipped or merged.
            try {
                desktopName = MRJFileUtils.findFolder(MRJFileUtils.kDesktopFolderType).getName();
            } catch (FileNotFoundException e) {
                desktopName = null;
            } catch (Exception e) {
                desktopName = null;
            }
        }
        String dirChildren[] = dir.list();
        // A directory that cannot be listed yields no children rather than failing.
        int childCount = (dirChildren == null) ? 0 : dirChildren.length;
        for(int i = 0; i < childCount; i++) {
            File file = createFileObject(dir, dirChildren[i]);
            // skip the desktop folder if we're at the volume root
            if((!atVolumeRoot) || (desktopName == null) || ((file != null) && (!file.equals(createFileObject(dir, desktopName)))) ) {
                if(useFileHiding) {
                    if(! isHiddenFile(file)) {
                        files.addElement(file);
                    }
                } else {
                    files.addElement(file);
                }
            }
        }

        // At "/", each volume's desktop folder is opened and its children are appended after the
        // volumes, with the same hiding rule.
        if((desktopName != null) && atRoot) {
            File roots[] = getRoots();
            for(int i = 0; i < roots.length; i++) {
                String desktopChildren[] = null;
                File dskFolderInVol = createFileObject(roots[i], desktopName);
                if(dskFolderInVol != null)
                  desktopChildren = dskFolderInVol.list();
                if(desktopChildren != null) {
                    for(int k = 0; k < desktopChildren.length; k++) {
                        File file = createFileObject(dskFolderInVol, desktopChildren[k]);
                        if(useFileHiding) {
                            if(! isHiddenFile(file))
                            files.addElement(file);
                        } else {
                            files.addElement(file);
                        }
                    }
                }
            }
        }

        File[] filesStr = new File[files.size()];
        files.copyInto(filesStr);
        return filesStr;
    }
}
