package unnamed;

/** The platform flags under the name some panels use. */
public class SystemFlags extends PlatformUtil {
}
