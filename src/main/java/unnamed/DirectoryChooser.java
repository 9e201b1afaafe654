package unnamed;

import java.awt.Frame;

/** Asks for a folder, under the name the resource check uses (see FolderChooser). */
public class DirectoryChooser extends FolderChooser {

    /** The chosen folder's path; null on cancel. */
    public static String choose(Frame owner, String startFolder, String title) {
        return chooseFolder(owner, startFolder, title);
    }

    /** The same, under the name the folder editor uses. */
    public static String chooseDirectory(Frame owner, String startFolder, String title) {
        return choose(owner, startFolder, title);
    }
}
