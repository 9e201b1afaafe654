package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The drop-down list of magic folders (MagicFolderChooser) as the editors make it, with the names
 * some of them fill it by: the folder groups of a mask, folders left out, headings.
 */
public class ZeroGMagicFolderChooser extends MagicFolderChooser {

    /** Lists the folders of the groups in the mask (see setFolderTypes), leaving out all others. */
    public void excludeFolder(int mask) {
        setFolderTypes(mask);
    }

    /** Leaves the folder out of the list. */
    public void excludeFolder(MagicFolder folder) {
        removeFolder(folder);
    }

    /** Adds a heading (a line that cannot be chosen) over the folders added next. */
    public void addHeading(String heading) {
        addSeparator(heading);
    }
}
