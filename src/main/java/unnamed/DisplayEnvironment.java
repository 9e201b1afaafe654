package unnamed;

/**
 * The platform flags as the update check asks them before it raises its dialog over other
 * windows: a restricted or limited platform (see PlatformInfo), and whether the toolkit can raise
 * a window at all (a Java 2 toolkit with a display).
 */
public class DisplayEnvironment extends PlatformInfo {
    public static final boolean restricted = restrictedPlatform;
    public static final boolean limited = limitedPlatform;
    public static final boolean capable = isJava2 && !isHeadless;
}
