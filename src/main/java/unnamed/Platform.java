package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class Platform extends PlatformUtil {
    /** The look and feel in use is the system's native one (see GuiSupport.nativeLook). */
    public static boolean nativeLookAndFeel = GuiSupport.nativeLook;
    /**
     * The platform looks under which a task panel gives its lower part no extra height: compact
     * panels, windows that keep their size, short dialogs (all classic Mac OS, see PlatformFlags).
     */
    public static final boolean primaryOs = compactStyle;
    public static final boolean secondaryOs = ignoresResizeEvents;
    public static final boolean tertiaryOs = compactDialogs;
    /**
     * Dialogs take the fixed sizes their code gives them, except under Mac OS X's look, whose
     * larger controls need the laid-out size; with the launcher's large fonts the size is
     * measured too. Under Mac OS X's look, margins are wider.
     */
    public static final boolean presetDialogSize = !modernStyle;
    public static final boolean measureDialogSize = largeFonts;
    public static final boolean wideMargins = modernStyle;
}
