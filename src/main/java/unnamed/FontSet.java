package unnamed;

/** The installer fonts under the name some panels use. */
public class FontSet extends InstallerFonts {
    /** The font of a titled border around a group of fields. */
    public static java.awt.Font titledBorderFont = borderFont;
}
