package unnamed;

import java.awt.Color;

/**
 * The colours of the installer's panels. The other colour class names are this one under the
 * names their callers use.
 */
public class ColorScheme {
    private static Color panelBackground = Color.white;
    /** The colour that frames and shades are drawn from (the step list's border). */
    private static Color baseColor = new Color(204, 204, 204);

    public static Color getBaseColor() {
        return baseColor;
    }

    public static Color getPanelBackground() {
        return panelBackground;
    }

    public static Color getPanelColor() {
        return panelBackground;
    }

    public static void setPanelBackground(Color color) {
        panelBackground = color;
    }
}
