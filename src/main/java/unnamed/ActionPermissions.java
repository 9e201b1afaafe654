package unnamed;

/** The build options under the name the file operation actions use. */
public class ActionPermissions extends BuildOptions {
    /** The option that lets a build place the copy, move and delete actions. */
    public static final long fileOperations = com.zerog.ia.installer.Action.actionFeature;
    /** The console choice between uninstalling all and chosen features: a console action. */
    public static final long allOrFeaturesConsole = CONSOLE_ENABLED;
    /** A dialog shown during the install: one of the build's panel actions. */
    public static final long showDialogMask = PANEL_ACTIONS;
}
