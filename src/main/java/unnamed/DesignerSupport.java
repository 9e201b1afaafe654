package unnamed;

/** Whether the designer's customizers are left out (an installer runs), under the name the bean infos use. */
public class DesignerSupport {
    public static boolean customizersDisabled() {
        return PlatformUtil.isCustomizerDisabled();
    }
}
