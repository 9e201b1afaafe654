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

    /**
     * Text colours of the designer's fields: normal text (a label, a value the user set),
     * inactive text (a hint, a placeholder for a value not set yet) and an error.
     */
    private static final Color inactiveText = Color.gray;
    private static final Color errorText = Color.red;

    private static Color lookColor(String key, Color fallback) {
        Color c = javax.swing.UIManager.getColor(key);
        return c == null ? fallback : new Color(c.getRGB());
    }

    /** The colour of text: labels, and values the user set (the look's label colour). */
    public static Color getTextColor() {
        return lookColor("Label.foreground", Color.black);
    }

    public static Color textColor() {
        return getTextColor();
    }

    public static Color getForeground() {
        return getTextColor();
    }

    public static Color getForegroundColor() {
        return getTextColor();
    }

    public static Color getNormalForeground() {
        return getTextColor();
    }

    public static Color labelForeground() {
        return getTextColor();
    }

    public static Color getRadioForeground() {
        return getTextColor();
    }

    public static Color getActiveColor() {
        return getTextColor();
    }

    public static Color getActiveTextColor() {
        return getTextColor();
    }

    public static Color getNormalTextColor() {
        return getTextColor();
    }

    public static Color normalColor() {
        return getTextColor();
    }

    public static Color normal() {
        return getTextColor();
    }

    public static Color getValueColor() {
        return getTextColor();
    }

    public static Color getEnabledColor() {
        return getTextColor();
    }

    /** The colour of text that stands for a value not set yet (a hint), or that cannot be changed. */
    public static Color getInactiveTextColor() {
        return inactiveText;
    }

    public static Color getInactiveColor() {
        return getInactiveTextColor();
    }

    public static Color getPlaceholderColor() {
        return getInactiveTextColor();
    }

    public static Color placeholderColor() {
        return getInactiveTextColor();
    }

    public static Color getHintColor() {
        return getInactiveTextColor();
    }

    public static Color hintColor() {
        return getInactiveTextColor();
    }

    public static Color getHintTextColor() {
        return getInactiveTextColor();
    }

    public static Color getDisabledColor() {
        return getInactiveTextColor();
    }

    public static Color getDimmedForeground() {
        return getInactiveTextColor();
    }

    public static Color getDimmedTextColor() {
        return getInactiveTextColor();
    }

    public static Color getDefaultValueColor() {
        return getInactiveTextColor();
    }

    public static Color getEmptyValueColor() {
        return getInactiveTextColor();
    }

    /** The colour of a value that is wrong, or of a warning. */
    public static Color errorColor() {
        return errorText;
    }

    public static Color error() {
        return errorColor();
    }

    public static Color getWarningTextColor() {
        return errorColor();
    }
}
