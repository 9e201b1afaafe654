package unnamed;

/**
 * The platform flags under the name some designer panels use, with the few look flags they ask
 * for by their own names.
 */
public class PlatformFlags extends PlatformUtil {
    /** Classic Mac OS. */
    public static final boolean macOs = isMacOS;
    /** Mac OS X. */
    public static final boolean macOsX = isMacOSX;
    /** Small screens (classic Mac OS): panels take less room. */
    public static final boolean compactDisplay = compactStyle;
    /** Windows keep the size they were built with (classic Mac OS): panels take less room. */
    public static final boolean compactWindow = ignoresResizeEvents;
    /** Dialogs are shorter (classic Mac OS). */
    public static final boolean compactDialog = compactDialogs;
    /** The flat look (Windows): a highlight is drawn in the background colour itself. */
    public static final boolean flatHighlight = flatStyle;
    /** The shaded look (Mac OS X): shadows are drawn darker. */
    public static final boolean strongShadow = PlatformInfo.shadedPlatform;
}
