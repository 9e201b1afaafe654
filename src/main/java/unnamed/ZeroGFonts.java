package unnamed;

/** The installer fonts under the name some panels use. */
public class ZeroGFonts extends InstallerFonts {
    /** The plain text of a task's panel. */
    public static java.awt.Font plainFont = DesignerFonts.defaultFont;
    /** The titles of a task panel's boxes. */
    public static java.awt.Font TITLE_FONT = DesignerFonts.titleFont;
    /** The small text of an editor (notes under its fields). */
    public static java.awt.Font smallFont = DesignerFonts.smallFont;

    /** How many points smaller a task panel's compact controls are (DesignerFonts.getSizeReduction). */
    public static int getSizeDecrement() {
        return DesignerFonts.getSizeReduction();
    }
}
