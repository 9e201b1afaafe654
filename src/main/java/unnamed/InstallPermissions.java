package unnamed;

/** The build options, as a bit mask of option numbers, under the name some callers use. */
public class InstallPermissions extends BuildOptions {
    /** The option that lets a build place the basic actions (Action.actionFeature). */
    public static final long DEFAULT_MASK = 1L << com.zerog.ia.installer.Action.actionFeature;
    /** The standard panels (introduction, uninstall introduction): the introduction option. */
    public static final long panelActionFlag = introAction;
    /** The console steps: console support lets them. */
    public static final long consoleActionFlag = CONSOLE_ENABLED;
}
