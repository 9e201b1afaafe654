/*
 * Builds ComponentKey values from a component's id, version and location attributes, either from a
 * registry object's element or from a node directly.
 */
package unnamed;

import com.zerog.registry.UUID;

public class ComponentKeyFactory implements InternalOnly
{
	public static ComponentKey createKey(XMLRegistryObject component)
	{
		return createKeyFromElement((XmlNode)(component.getElement()));
	}
	
	public static ComponentKey createKeyFromElement(XmlNode element)
	{
		final String refId = element.getAttribute("id");
		final String version = element.getAttribute("version");
		final String location = element.getAttribute("location");
	
		// Only id is required; a missing version or location leaves that key field null.
		if(refId == null)
		{
			throw new IllegalArgumentException("Invalid component has no ID: " + element);
		}
	
		final ComponentKey key = new ComponentKey();
	
		key.location = location;
		key.id = UUID.fromString(refId);
		key.version = version;
	
		return key;
	}
}
