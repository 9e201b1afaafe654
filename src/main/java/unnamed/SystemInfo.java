package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class SystemInfo extends PlatformUtil {
    /** Set when the look and feel in use is the system's native one (designer windows follow it). */
    public static boolean nativeLookAndFeel = GuiSupport.nativeLook;
}
