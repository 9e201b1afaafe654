package unnamed;

import com.zerog.ia.installer.InstallPiece;

/**
 * A piece that only the designer uses (such as the chooser's "no more actions" entry): it goes in
 * no project, and registers its name and icon for the designer's lists (registerPiece).
 */
public class DesignerPiece extends InstallPiece {
    /** Registers the class with the name and icon the designer's lists show it by (ActionRegistry). */
    public static void registerPiece(Class pieceClass, String visualName, String iconPath) {
        ActionRegistry.registerAction(pieceClass, visualName, iconPath);
    }
}
