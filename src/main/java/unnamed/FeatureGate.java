package unnamed;

/** The build options under the name some callers use. */
public class FeatureGate extends BuildOptions {
}
