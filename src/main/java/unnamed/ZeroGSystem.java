package unnamed;

/** The platform flags and helpers under the name some actions use. */
public class ZeroGSystem extends PlatformUtil {
}
