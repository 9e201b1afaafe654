package unnamed;

/**
 * What the designer knows about its own build: the build version (DesignerUtil.getBuildVersion)
 * and whether the build carries designer language packs. This build has the English strings only,
 * so the language choice shows only where the designer.force.internationalization preference asks
 * for it.
 */
public class BuildInfo extends DesignerUtil {
    public static final boolean internationalized = false;
}
