package unnamed;

import java.awt.Color;

/** The designer's task colours (DesignerStyles) under the names some tasks use. */
public class CustomizerStyles extends DesignerStyles {

    /** The colour of a task's panel. */
    public static Color getPanelStyle() {
        return getPanelColor();
    }

    /** The colour of a tab of a task's lower part. */
    public static Color getTabStyle() {
        return getTabBackground();
    }

    /** The colour of the text on a tab. */
    public static Color getTabContentStyle() {
        return getTabForeground();
    }
}
