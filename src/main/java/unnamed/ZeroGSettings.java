package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class ZeroGSettings extends PlatformUtil {
    /** The build option that lets Expand Archive take an archive already on the target machine. */
    public static final int existingArchiveOption = BuildOptions.EXISTING_ARCHIVE;

    /** Whether the build option of that number is on (see BuildOptions). */
    public static boolean isSet(int option) {
        return BuildOptions.isEnabled(option);
    }
}
