package unnamed;

/** A product code could not be built from the serial number given (FeatureEnabler.buildProductCode). */
public class ProductCodeException extends Exception {
    public ProductCodeException(String message) {
        super(message);
    }
}
