package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Random;

/**
 * The designer's colour schemes, by the numbers the preference designer.color.currentScheme
 * keeps: 1 modern, 2 classic, 3 system adaptive, 4 grape, 5 forest, 6 tangerine, 7 random fade,
 * 8 random colour, 9 graphite. Each has a base colour and a light, a dark and a darkest one. The
 * scheme in use is the one stored when the designer started.
 */
public class ColorSchemes {

    public static final int defaultScheme = 1;

    private static final Random random = new Random();
    private static final Color randomFadeBase = randomColor();
    private static final Color[] randomColors = {randomColor(), randomColor(), randomColor(), randomColor()};

    private static final int activeScheme = Preferences.getInstance().getInt("designer.color.currentScheme", defaultScheme);

    /** The scheme the running designer shows, the one stored when it started. */
    public static int getActiveScheme() {
        return activeScheme;
    }

    /** True when the scheme stored differs from the one the running designer took at its start. */
    public static boolean isRestartRequired() {
        return Preferences.getInstance().getInt("designer.color.currentScheme", defaultScheme) != activeScheme;
    }

    public static Color getBaseColor(int scheme) {
        return getColors(scheme)[0];
    }

    public static Color getLightColor(int scheme) {
        return getColors(scheme)[1];
    }

    public static Color getDarkColor(int scheme) {
        return getColors(scheme)[2];
    }

    public static Color getDarkestColor(int scheme) {
        return getColors(scheme)[3];
    }

    /** Base, light, dark and darkest colour of the scheme; an unknown number gives modern's. */
    private static Color[] getColors(int scheme) {
        switch (scheme) {
            case 2:
                return fade(new Color(204, 204, 204));
            case 3:
                return new Color[] {SystemColor.control, SystemColor.controlLtHighlight, SystemColor.controlShadow,
                        SystemColor.controlDkShadow};
            case 4:
                return fade(new Color(153, 136, 187));
            case 5:
                return fade(new Color(119, 170, 119));
            case 6:
                return fade(new Color(238, 170, 85));
            case 7:
                return fade(randomFadeBase);
            case 8:
                return randomColors;
            case 9:
                return fade(new Color(136, 136, 144));
            default:
                return fade(new Color(170, 187, 214));
        }
    }

    private static Color[] fade(Color base) {
        return new Color[] {base, base.brighter(), base.darker(), base.darker().darker()};
    }

    private static Color randomColor() {
        return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
