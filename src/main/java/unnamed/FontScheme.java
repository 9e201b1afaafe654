package unnamed;

import java.awt.Font;

/** The designer's fonts (DesignerFonts) under the names the install task and serial number editor use. */
public class FontScheme extends DesignerFonts {
    public static final Font DEFAULT_FONT = defaultFont;
    public static final Font DIALOG_FONT = dialogFont;
    public static final Font baseFont = defaultFont;
}
