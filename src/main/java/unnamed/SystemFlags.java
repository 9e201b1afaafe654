package unnamed;

/** The platform flags under the name some panels use. */
public class SystemFlags extends PlatformUtil {
    /** Marks drawn over a box (the mixed bar of a check box) are two pixels thick where the look draws thick lines. */
    public static final boolean thickLines = modernStyle;
}
