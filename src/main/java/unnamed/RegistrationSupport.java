package unnamed;

/**
 * Readies a registration before the serial is checked: draws the random seed that the product
 * code stored on success is built from (FeatureEnabler.getRandomSeed), so it is fixed for the
 * rest of the session.
 */
public class RegistrationSupport {
    public static void prepare() {
        FeatureEnabler.getRandomSeed();
    }
}
