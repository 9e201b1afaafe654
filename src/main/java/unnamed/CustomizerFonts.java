package unnamed;

import java.awt.Font;

/** The fonts of the designer's action editors, under the name some editors use. */
public class CustomizerFonts extends DesignerFonts {
    /** The plain text of an action's editor. */
    public static Font DEFAULT_FONT = DEFAULT;
}
