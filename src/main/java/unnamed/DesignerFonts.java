package unnamed;

import java.awt.Font;

/** The fonts of the designer's own windows. */
public class DesignerFonts {
    /** The labels of a list of steps. */
    public static Font stepFont = new Font("Dialog", Font.PLAIN, 12);
    /** The title of a framed group of fields (its titled border). */
    public static Font titleFont = InstallerFonts.titleFont;
    /** The label of a button. */
    public static Font buttonFont = InstallerFonts.buttonFont;
    /** The text of the designer's dialogs. */
    public static Font dialogFont = InstallerFonts.standardFont;

    /**
     * How many points smaller than its dialog's font the label of a compact button is (two with the
     * launcher's large fonts).
     */
    public static int getSizeOffset() {
        return PlatformUtil.largeFonts ? 2 : 1;
    }
}
