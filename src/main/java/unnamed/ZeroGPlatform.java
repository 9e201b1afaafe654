package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class ZeroGPlatform extends PlatformUtil {
    /** Tab bars are drawn flat (the highlight line takes the panel's colour), as on Windows. */
    public static final boolean flatHighlightPlatform = flatStyle;
    /** Tab bars are drawn with a deeper shadow line, as in the classic style. */
    public static final boolean deepShadowPlatform = classicStyle;
    /** Editors' tab panes let the panel's own background show through (Mac OS X). */
    public static final boolean useTransparentComponents = modernStyle;
}
