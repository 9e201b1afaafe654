package unnamed;

import com.zerog.registry.UUID;

/**
 * A product registry record with an id, version text and description.
 */
public interface RegistryRecord
        extends RegistryElement {
	public void setId(UUID id);

	public void setVersionText(String versionText);

	public String getVersionText();

	public void setName(String name);

	public void setDescription(String description);
}
