package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class Environment extends PlatformUtil {
    /** The Mac (Mac OS X or classic). */
    public static final boolean macPlatform = isMac;
    /** Dialogs need more width for the same content (the Unix desktops' wider controls). */
    public static final boolean wideDialogs = isUnix && !isMacOSX;
    /** Windows keep more room from the screen's edges (the Mac OS X Dock and menu bar). */
    public static final boolean extraScreenPadding = isMacOSX;
    /** The encoding of text files of this machine (the build's archive lists): the VM's default. */
    public static final String textEncoding = System.getProperty("file.encoding", "UTF8");

    /** The folder choosers start in: the last one the user chose in, else the user's home folder. */
    public static String getDefaultDirectory() {
        String last = DesignerEnvironment.getLastDirectory();
        return last != null ? last : System.getProperty("user.home");
    }

    public static void setLastDirectory(String directory) {
        DesignerEnvironment.setLastDirectory(directory);
    }
}
