package unnamed;

/** Whether the designer's customizers are left out (an installer runs), under the name some callers use. */
public class CustomizerSupport {
    public static boolean isDisabled() {
        return PlatformUtil.isCustomizerDisabled();
    }

    /** The layout settings of a plain task panel (see CustomizerSettings). */
    public static CustomizerSettings getDefault() {
        return CustomizerSettings.standard();
    }
}
