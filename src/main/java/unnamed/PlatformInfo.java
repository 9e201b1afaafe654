package unnamed;

/**
 * The platform flags of the designer: the platform's name, and the platforms where the designer
 * offers less (no update service, fixed-size dialogs) or draws its controls shaded.
 */
public class PlatformInfo extends PlatformUtil {
    /** The name of the platform the designer runs on, as the system names it. */
    public static final String currentPlatform = osName;
    /** Mac OS X, whose look draws controls shaded. */
    public static final boolean shadedPlatform = isMacOSX;
    /** Classic Mac OS, whose old VM offers a limited toolkit. */
    public static final boolean limitedPlatform = isMacClassic;
    /** A platform the designer has no platform support for. */
    public static final boolean restrictedPlatform = isGenericPlatform();
    /** Dialogs keep their size where the toolkit cannot resize them well. */
    public static final boolean fixedDialogs = limitedPlatform;
}
