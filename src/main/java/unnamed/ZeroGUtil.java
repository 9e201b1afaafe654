package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class ZeroGUtil extends PlatformUtil {
    /*
     * The screen's size is asked for here, where the designer reads it, and not in PlatformUtil,
     * whose loading must not start the window system.
     */
    /** The screen is less than 768 pixels high (none when there is no screen). */
    public static final boolean lowResolution = screenSize().height > 0 && screenSize().height < 768;
    /** The screen is less than 1024 pixels wide (none when there is no screen). */
    public static final boolean limitedDisplay = screenSize().width > 0 && screenSize().width < 1024;

    private static java.awt.Dimension screenSize() {
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            return new java.awt.Dimension(0, 0);
        }
        return java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    }
}
