package unnamed;

/**
 * The platform flags (PlatformUtil) under the name the tree tasks use for their layouts: where
 * the screen is small (classic Mac OS: compact, minimal dialogs) or the panels are laid out
 * tightly (Mac OS X: embedded), a tree task's tree takes all the height its editors leave.
 */
public class LayoutOptions extends PlatformUtil {
    public static final boolean compact = compactStyle;
    public static final boolean embedded = COMPACT_LAYOUT;
    public static final boolean minimal = compactDialogs;
}
