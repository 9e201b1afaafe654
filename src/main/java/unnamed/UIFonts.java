package unnamed;

/** The installer fonts under the name some panels use. */
public class UIFonts extends InstallerFonts {
    /** The font of the designer's dialogs. */
    public static java.awt.Font dialogFont = DesignerFonts.dialogFont;
}
