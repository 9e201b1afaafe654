package unnamed;

/** The build options under the name some callers use. */
public class FeatureFlags extends BuildOptions {
}
