package unnamed;

/** The product code stored for this edition, under the name the about dialog uses. */
public class ProductCodeStore {
    public static String getStoredProductCode() {
        return FeatureEnabler.getStoredProductCode();
    }
}
