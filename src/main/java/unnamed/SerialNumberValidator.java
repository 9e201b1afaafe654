package unnamed;

/**
 * Checks a serial number typed into the registration tab (FeatureEnabler.validateSerial): 0
 * valid, 1 not a serial for this edition, 3 the edition's flag not set.
 */
public class SerialNumberValidator {
    public static int validate(String serial) {
        return FeatureEnabler.validateSerial(serial);
    }
}
