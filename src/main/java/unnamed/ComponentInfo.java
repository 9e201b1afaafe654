/*
 * Describes an installable component by unique id, name, description, main resource and item list,
 * on top of the version numbers and component methods it inherits.
 */
package unnamed;

import com.zerog.registry.UUID;

public interface ComponentInfo
        extends VersionInfo, InstallComponent {
	//----------------------------------------------------------------------
	// PUBLIC INTERFACE
	//----------------------------------------------------------------------
	public UUID getUniqueId();

	public String getComponentName();

	public String getComponentDescription();

	public Resource getComponentResource();

	public ComponentItem[] getComponentItems();
}
