package unnamed;

/**
 * The build options under the name the action chooser and the look and feel task use, with the
 * names they give the options that decide which actions and UI modes the designer offers.
 */
public class ProductFeatures extends BuildOptions {
    /** Console and silent UI modes. */
    public static final int CONSOLE_AND_SILENT_UI = CONSOLE_ENABLED;
    /** The reboot action (its option number, as RebootAction.versionStamp). */
    public static final long rebootActionFeature = Permissions.versionStamp;
    /** The make-executable action. */
    public static final long makeExecutableFeature = 51;
    /** The standard panels (introduction and the like). */
    public static final long standardPanelsFeature = introAction;
}
