package unnamed;

/** The runtime flags (PlatformUtil) under the name some bean infos use. */
public class RuntimeState extends PlatformUtil {
    /** True while an installer or uninstaller runs: the designer and its editors are not there. */
    public static boolean isDesignerUnavailable() {
        return isCustomizerDisabled();
    }
}
