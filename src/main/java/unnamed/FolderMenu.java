package unnamed;

/** The magic folder menu of a tree's popup menu, under the name the install tree task uses. */
public class FolderMenu extends MagicFolderMenu {
    public FolderMenu(String name) {
        super(name);
    }

    /**
     * Made inactive before the popup shows again: the folder chosen from it before is dropped
     * and its submenu closed, so that a new choice starts fresh.
     */
    public void setActive(boolean active) {
        if (!active) {
            selectedFolder = null;
            setPopupMenuVisible(false);
        }
    }
}
