package unnamed;

/**
 * The name the product registry gives a product's identity (ProductDetails).
 */
public interface InstallProduct extends ProductDetails {
}
