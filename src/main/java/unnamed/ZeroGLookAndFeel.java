package unnamed;

import java.awt.Color;

/**
 * The designer's colours under the name some panels use (see DesignerColors), with the colours of
 * task tabs: a selected tab takes the colour of the panel it opens onto.
 */
public class ZeroGLookAndFeel extends DesignerColors {

    /** Whether the designer shows a colour scheme of its own, not the system's colours. */
    public static boolean isCustomTheme() {
        return !isSystemTheme();
    }

    /** The colour of a selected tab: the panel's own. */
    public static Color getTabSelectedColor() {
        return panelBackground;
    }

    /** The colour of the tabs not selected. */
    public static Color getTabColor() {
        return tabPanelBackground;
    }
}
