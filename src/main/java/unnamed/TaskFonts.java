package unnamed;

import java.awt.Font;

/** The designer's fonts under the names the obfuscated task panels use: taskFont for the panel, groupTitleFont for group titles. */
public class TaskFonts extends DesignerFonts {
    public static Font taskFont = DesignerFonts.customizerFont;
    public static Font groupTitleFont = DesignerFonts.borderTitleFont;
    /** The smaller font of the hints under a field. */
    public static Font hintFont = new Font(taskFont.getName(), Font.PLAIN, Math.max(9, taskFont.getSize() - 2));
}
