/*
 * Identifies a component by location, version and id, so keys can be compared and hashed.
 */
package unnamed;

import com.zerog.registry.UUID;

/**
 * The key to a component when resolving the ref_id's.
 */
public class ComponentKey
{
	public String location;
	public String version;
	public UUID id;

	/**
	 * Zero means not yet computed, so a hash that comes out as zero is recomputed on each call.
	 */
	private int cachedHash = 0;

	public boolean equals(Object object)
	{
		if(object == null)
		{
			return false;
		}
		else if(object instanceof ComponentKey == false)
		{
			return false;
		}
		else if(object == this)
		{
			return true;
		}
		else
		{
			final ComponentKey key = (ComponentKey)object;

			// A null field on this key matches any value on the other key; ids compare by their
			// string form.
			if(this.id != null && id.toString().equals(key.id.toString()) == false)
			{
				return false;
			}

			if(this.version != null && this.version.equals(key.version) == false)
			{
				return false;
			}

			if(this.location != null && this.location.equals(key.location) == false)
			{
				return false;
			}

			return true;
		}
	}

	public int hashCode()
	{
		if(cachedHash != 0)
		{
			return cachedHash;
		}
		else
		{
			final StringBuffer toHash = new StringBuffer();

			if(location != null)
			{
				toHash.append(location);
			}
			
			// A null id or version is appended as the text "null", while a null location adds
			// nothing.
			toHash.append(id);

			toHash.append(version);

			cachedHash = Hashing.hashBuffer(toHash);

			return cachedHash;
		}
	}
}
