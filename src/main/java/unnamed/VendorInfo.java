/*
 * Read-only vendor details: name, id, web address and email.
 */
package unnamed;

import com.zerog.registry.UUID;

public interface VendorInfo {
	public String getVendorName();
	
	public UUID getVendorID();
	
	public String getVendorURL();
	
	public String getEmail();
}
