package unnamed;

/** The build options under the name the plug-in actions use. */
public class PermissionCheck extends BuildOptions {
}
