package unnamed;

/** The build options under the name some callers use. */
public class ZeroGFeatures extends BuildOptions {
    /** The action that prints text to the console. */
    public static final long PRINT_TO_CONSOLE = 25;
    /** The image, label and help settings of an installer panel action. */
    public static final long PANEL_ADDITIONS = 26;
    /** The uninstaller's restart options (uninstall files in use, ask the user to restart) in its editor. */
    public static final long UNINSTALL_RESTART_OPTIONS = 57;
}
