package unnamed;

import java.awt.Color;

/** The colours of a task's tabs (DesignerColors), under the names the action tasks use. */
public class TabAppearance extends DesignerColors {
    /** The tab's text colour. */
    public static Color selectedStyle() {
        return getTabForeground();
    }

    /** The tab's background. */
    public static Color normalStyle() {
        return getTabBackground();
    }
}
