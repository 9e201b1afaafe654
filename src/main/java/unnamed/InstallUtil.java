package unnamed;

/** The platform helpers under the name some callers use. */
public class InstallUtil extends PlatformUtil {
    /** The name a carried file has in the installer: its folder and name joined. */
    public static String entryName(String dir, String name) {
        return joinPath(dir, name);
    }

    /** True while an installer or uninstaller runs, not the designer. */
    public static boolean isRuntimeMode() {
        return isRuntime();
    }
}
