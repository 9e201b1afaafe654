package unnamed;

import java.awt.Color;

/**
 * The colours of task tabs under the names some panels use (see ZeroGLookAndFeel): the primary
 * style is the colour of the tabs not selected, the secondary style that of the selected tab.
 */
public class ZeroGTheme extends ZeroGLookAndFeel {
    public static Color getPrimaryStyle() {
        return getTabColor();
    }

    public static Color getSecondaryStyle() {
        return getTabSelectedColor();
    }

    /** Whether the designer shows a colour scheme of its own. */
    public static boolean isStyled() {
        return isCustomTheme();
    }
}
