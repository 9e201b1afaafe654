package unnamed;

import java.awt.Frame;

/** Asks for a folder (DirectoryChooser) under the name the obfuscated task panels use. */
public class TaskFolderChooser extends DirectoryChooser {
    /** The chosen folder's path, the dialog opening at the start folder; null on cancel. */
    public static String askForFolder(Frame owner, String startFolder, String title) {
        return choose(owner, startFolder, title);
    }
}
