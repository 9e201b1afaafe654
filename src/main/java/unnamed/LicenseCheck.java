package unnamed;

/** The licence state the about dialog shows: licensed only with a valid stored product code. */
public class LicenseCheck {
    public static boolean isLicensed() {
        return FeatureEnabler.hasValidProductCode();
    }
}
