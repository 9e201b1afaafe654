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

    /** The panel background, under the names some panels ask for it by. */
    public static Color getBackgroundColor() {
        return panelBackground;
    }

    public static Color getBackground() {
        return panelBackground;
    }

    /** The look's colour of controls (buttons, frames). */
    public static Color control() {
        return javax.swing.UIManager.getColor("control");
    }

    /** A list's or field's colours while it can be used, and while it is disabled. */
    public static Color enabledBackground() {
        return javax.swing.UIManager.getColor("List.background");
    }

    public static Color enabledForeground() {
        return javax.swing.UIManager.getColor("List.foreground");
    }

    /** A list's colours while it can be used, and its background while it is disabled. */
    public static Color getListBackground() {
        return enabledBackground();
    }

    public static Color getListForeground() {
        return enabledForeground();
    }

    public static Color getDisabledBackground() {
        return disabledBackground();
    }

    public static Color disabledBackground() {
        return javax.swing.UIManager.getColor("control");
    }

    public static Color disabledForeground() {
        return javax.swing.UIManager.getColor("Label.disabledForeground");
    }

    /** The text colour of a list or label that cannot be used. */
    public static Color getDisabledTextColor() {
        return disabledForeground();
    }
}
