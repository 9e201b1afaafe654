package unnamed;

import com.zerog.registry.UUID;

/**
 * Product identity, text, links and vendor, plus its version.
 */
public interface ProductDetails
        extends VersionInfo {
	//----------------------------------------------------------------------
	// PUBLIC INTERFACE
	//----------------------------------------------------------------------
	public UUID getProductID();
	
	public String getProductName();

	public String getProductDescription();

	public String getProductVersionString();

	/**
	 * Getter for product copyright
	 * 
	 * @return The copyright
	 */
	public String getCopyright();

	/**
	 * Getter for product URL
	 * 
	 * @return <code>String</code> representation of the product URL
	 */
	public String getProductURL();

	/**
	 * Getter for the product support URL.
	 * 
	 * @return URL as a <code>String</code>
	 */
	public String getSupportURL();

	/**
	 * Getter for vendor information.
	 * 
	 * @return <code>VendorInfo</code> representing the vendor
	 */
	public VendorInfo getVendorInfo();
}
