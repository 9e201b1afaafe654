package unnamed;

import java.awt.Font;

/** The fonts of the designer's own windows. */
public class DesignerFonts {
    /** The labels of a list of steps. */
    public static Font stepFont = new Font("Dialog", Font.PLAIN, 12);
}
