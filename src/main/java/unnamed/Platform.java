package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class Platform extends PlatformUtil {
    /** The look and feel in use is the system's native one (see GuiSupport.nativeLook). */
    public static boolean nativeLookAndFeel = GuiSupport.nativeLook;
}
