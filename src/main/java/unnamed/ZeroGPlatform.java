package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class ZeroGPlatform extends PlatformUtil {
}
