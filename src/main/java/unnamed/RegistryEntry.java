package unnamed;

import com.zerog.registry.UUID;

/**
 * A registry entry with an id, version text and description.
 */
public interface RegistryEntry
        extends RegistryElement {
	public void setId(UUID id);

	public void setVersionText(String versionText);

	public String getVersionText();

	public void setName(String name);

	public void setDescription(String description);
}
