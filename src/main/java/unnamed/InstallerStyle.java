package unnamed;

import java.awt.Font;

/**
 * The installer's panel fonts (InstallerFonts) with the font and the size of the area an install
 * panel fills beside the step list or the panel image (170 by 305) in the installer's window.
 */
public class InstallerStyle extends InstallerFonts {
    public static Font panelFont = standardFont;
    public static int panelWidth = 400;
    public static int panelHeight = 305;
}
