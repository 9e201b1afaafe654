package unnamed;

/** The build options (see BuildOptions) under the name some designer panels use. */
public class FeatureSet extends BuildOptions {
    /** The install tree task's install sets, features and components tabs. */
    public static final int installTree = INSTALL_SETS;
    /** The install tree task's product tab, with the projects merged in as modules. */
    public static final int modules = MERGE_MODULES;

    /** True when the option is on in this build. */
    public static boolean contains(int option) {
        return isEnabled(option);
    }
}
