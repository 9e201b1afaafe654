package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class SystemInfo extends PlatformUtil {
    /** Set when the look and feel in use is the system's native one (designer windows follow it). */
    public static boolean nativeLookAndFeel = GuiSupport.nativeLook;
    /** Check boxes keep their own insets (Mac OS X's native ones); elsewhere editors pull their rows up a little. */
    public static boolean useDefaultInsets = isMacOSX;
    /**
     * Editors show formatted (HTML) summaries as plain text in a text area instead of in an editor
     * pane: set with the system property designer.basicEditorPane=true.
     */
    public static boolean useBasicEditorPane = Boolean.getBoolean("designer.basicEditorPane");
}
