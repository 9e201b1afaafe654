package unnamed;

/**
 * Whether this designer is registered: its key file installed and a valid product code stored,
 * the two things FeatureEnabler.installProductKey leaves behind.
 */
public class RegistrationStatus {
    public static boolean isRegistered() {
        return FeatureEnabler.keyFileExists() && FeatureEnabler.hasValidProductCode();
    }
}
