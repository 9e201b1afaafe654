package unnamed;

import java.awt.Color;

/** The designer's colours and its magic folder list, under the name some task panels use. */
public class DesignerUI extends DesignerColors {
    /** The background of a task's panel. */
    public static Color backgroundColor = background;

    /** A new, empty drop-down list of magic folders. */
    public static MagicFolderChoice createMagicFolderChoice() {
        return new MagicFolderChoice();
    }
}
