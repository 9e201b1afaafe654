/*
 * A product element of the registry with a settable id and name, and a requirement that can be set
 * or merged.
 */
package unnamed;

import com.zerog.registry.UUID;

public interface RegistryProduct
        extends RegistryElement {
	public void setUniqueId(UUID id);

	public UUID getId();

	public Requirement getRequirement();

	public void setRequirement(
	        Requirement aRequirement);

	public Requirement mergeRequirement(
	        Requirement aRequirement);

	public void setName(String newName);
}
