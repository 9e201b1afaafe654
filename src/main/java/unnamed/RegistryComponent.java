/*
 * A component element of the registry that can be linked after or before a tree node, with
 * settable id, entry and descriptive text.
 */
package unnamed;

import com.zerog.registry.UUID;

public interface RegistryComponent
        extends RegistryElement {
	public RegistryTree attachSuccessor(RegistryTree node);

	public RegistryTree attachPredecessor(RegistryTree node);

	public UUID getId();
	
	public void setId(UUID id);

	public void setEntry(RegistryRecord entry);

	public void setName(String name);

	public void setDescription(String description);

	public void setCopyright(String copyright);

	public void setUrl(String url);
}
