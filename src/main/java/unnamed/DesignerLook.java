package unnamed;

import java.awt.Color;

/**
 * The designer's look under the name the tabbed tasks use (see ZeroGLookAndFeel): the colours of
 * their tabs and whether the designer shows a colour scheme of its own.
 */
public class DesignerLook extends ZeroGLookAndFeel {

    /** The colour a selected tab is filled with: that of the panel it opens onto. */
    public static Color getTabStyle() {
        return getTabSelectedColor();
    }

    /** The colour of the tabs not selected. */
    public static Color getTabDecoration() {
        return getTabColor();
    }

    public static boolean isThemed() {
        return isCustomTheme();
    }
}
