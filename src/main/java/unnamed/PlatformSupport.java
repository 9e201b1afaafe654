package unnamed;

/** The target platforms a build may make installers for, as build options. */
public class PlatformSupport extends BuildOptions {
    /** Installers for Solaris. */
    public static final long SOLARIS = 33;

    public static boolean isSupported(long platform) {
        return isEnabled(platform);
    }
}
