package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The colours of the designer's own windows, from the colour scheme the user chose in the
 * preferences (ColorSchemes): the panels in the scheme's base colour, tabs and alternate panels in
 * its light one. Text is "active" (normal, a value the user set) or "inactive" (dimmed: a hint, a
 * placeholder for a value not set yet), or an error; those colours are ColorScheme's. The
 * designer's other colour class names (Theme, UiTheme, UiColors, Colors, ZeroGColors...) are this
 * one under the names their callers use; the installer's own panel colours are ColorScheme's.
 */
public class DesignerColors extends ColorScheme {
    private static final int scheme = ColorSchemes.getActiveScheme();
    /** The system adaptive scheme: the system's own colours. */
    private static final int SYSTEM_SCHEME = 3;

    /** The background of the designer's panels. */
    public static Color panelBackground = ColorSchemes.getBaseColor(scheme);
    public static Color background = panelBackground;
    public static Color DEFAULT_BACKGROUND = panelBackground;
    public static Color customizerBackground = panelBackground;
    public static Color languageKitBackground = panelBackground;
    public static Color macOSBackground = panelBackground;
    /** The background of tab pages and of panels set apart from the ones around them. */
    public static Color tabPanelBackground = ColorSchemes.getLightColor(scheme);
    public static Color ALTERNATE_BACKGROUND = tabPanelBackground;
    /** The background of the trees and lists that show a project's pieces. */
    public static Color treeBackground = lookColor("Tree.background", Color.white);
    public static Color viewportBackground = lookColor("Viewport.background", treeBackground);

    private static Color lookColor(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        // a look's colours are UIResources, which Swing replaces on a look change; plain copies stay
        return c == null ? fallback : new Color(c.getRGB());
    }

    /** Whether the designer shows the system's own colours (the system adaptive scheme). */
    public static boolean isSystemTheme() {
        return scheme == SYSTEM_SCHEME;
    }

    public static boolean isNativeTheme() {
        return isSystemTheme();
    }

    public static boolean useNativeColors() {
        return isSystemTheme();
    }

    /** Edges drawn against a light background are drawn in darker shades. */
    public static boolean darkerShades() {
        float[] hsb = Color.RGBtoHSB(panelBackground.getRed(), panelBackground.getGreen(), panelBackground.getBlue(), null);
        return hsb[2] > 0.5f;
    }

    public static Color panelBackground() {
        return panelBackground;
    }

    public static Color dialogBackground() {
        return panelBackground;
    }

    public static Color viewportBackground() {
        return viewportBackground;
    }

    /** A tab's colours. */
    public static Color getTabBackground() {
        return tabPanelBackground;
    }

    public static Color getTabForeground() {
        return getTextColor();
    }

    /** The colours of a text field the user can type in. */
    public static Color getFieldBackground() {
        return lookColor("TextField.background", Color.white);
    }

    public static Color getFieldForeground() {
        return lookColor("TextField.foreground", getTextColor());
    }
}
