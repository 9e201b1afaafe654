package unnamed;

/** The installer fonts under the name some panels use. */
public class Fonts extends InstallerFonts {
    /** The task panels' font and compact-control size step, as DesignerFonts has them. */
    public static java.awt.Font customizerFont = DesignerFonts.customizerFont;

    public static java.awt.Font panelFont = DesignerFonts.panelFont;
    /** The plain text of an action's editor. */
    public static java.awt.Font DEFAULT = DesignerFonts.DEFAULT;
    /** The examples and notes under a task panel's fields: the panel font, a size step smaller. */
    public static java.awt.Font hintFont = DesignerFonts.panelFont.deriveFont((float) (DesignerFonts.panelFont.getSize() - DesignerFonts.getSizeReduction()));

    /** The text of the designer's dialogs, and the smaller text of their notes and buttons. */
    public static java.awt.Font dialogFont = DesignerFonts.dialogFont;
    public static java.awt.Font smallFont = DesignerFonts.smallFont;
    /** A detail line under a dialog's message (such as the path of a saved file): the small font. */
    public static java.awt.Font detailFont = DesignerFonts.smallFont;

    public static int getSizeReduction() {
        return DesignerFonts.getSizeReduction();
    }
}
