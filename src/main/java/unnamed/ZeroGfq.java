package unnamed;

import java.awt.Font;

/** The designer's fonts under the names the obfuscated task panels use: h for the panel, d for group titles. */
public class ZeroGfq extends DesignerFonts {
    public static Font h = DesignerFonts.customizerFont;
    public static Font d = DesignerFonts.borderTitleFont;
    /** The smaller font of the hints under a field. */
    public static Font a = new Font(h.getName(), Font.PLAIN, Math.max(9, h.getSize() - 2));
}
