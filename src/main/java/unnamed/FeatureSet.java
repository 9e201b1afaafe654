package unnamed;

/** The build options (see BuildOptions) under the name some designer panels use. */
public class FeatureSet extends BuildOptions {

    /** True when the option is on in this build. */
    public static boolean contains(int option) {
        return isEnabled(option);
    }
}
