/*
 * Detaches every component element that carries an id from an XML tree and gathers the originals
 * in one place. collectComponents first walks the tree depth first through collectFrom, which
 * swaps each such component in its parent for a reference element holding ref_id, version and
 * location and stores the original in componentsByKey. Only then does appendComponentRefs add the
 * stored originals under a new components node built with the root.
 */
package unnamed;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Replaces the component elements in the given XML node with references
 * and appends the components under a new <code>components</code> element.
 */
public class ComponentCollector implements InternalOnly
{
	/**
	 * Originals are keyed by ComponentKey, so a component whose key equals an earlier one replaces
	 * it and only one copy is appended; Hashtable enumeration gives no fixed order to the appended
	 * elements.
	 */
	private Dictionary componentsByKey = new Hashtable();
	
	public XmlNode collectComponents(XmlNode element)
	{
		collectFrom(element, null);
	
		appendComponentRefs(element);
	
		return element;
	}
	
	private void collectFrom(XmlNode element, XmlNode parentElement)
	{
		if(element.isNamed("component") == true &&
		   element.getAttribute("id") != null)
		{
			Assertions.notNull("component has no parent", parentElement);
	
			final XmlNode refComponent = makeComponentReference(element);
	
			// The walk does not descend into a replaced component, so components nested inside it
			// stay within the stored original.
			replaceComponent(parentElement, element, refComponent);
		}
		else if(element.isLeaf() == false)
		{
	
			// A copy of the child list is iterated because replaceComponent removes and adds
			// children of this element during the loop; reference nodes added this way are not
			// visited.
			final Enumeration children = ((Vector)element.getChildren().clone()).elements();
	
			while(children.hasMoreElements() == true)
			{
				final XmlNode child = (XmlNode)(children.nextElement());
	
				collectFrom(child, element);
			}
		}
	}
	
	private void replaceComponent(XmlNode element,
	                              XmlNode original,
	                              XmlNode replacement)
	{
		final boolean removed = element.removeChild(original);
	
		Assertions.isTrue("component was not removed", removed);
	
		element.addChild(replacement);
	}
	
	private XmlNode makeComponentReference(XmlNode component)
	{
		if(component.isNamed("component") == false)
		{
			throw new IllegalArgumentException("Not a component element: " + component);
		}
	
		final ComponentKey key = ComponentKeyFactory.createKeyFromElement(component);
	
		componentsByKey.put(key, component);
	
		final XmlNode componentRef = new XmlNode("component");
	
		componentRef.setAttribute("ref_id", key.id.toString());
		componentRef.setAttribute("version", key.version);
		componentRef.setAttribute("location", key.location);
	
		return componentRef;
	}
	
	private void appendComponentRefs(XmlNode element)
	{
		final XmlNode components = new XmlNode(element, "components");
	
		final Enumeration allComponents = componentsByKey.elements();
	
		while(allComponents.hasMoreElements() == true)
		{
			final XmlNode component = (XmlNode)(allComponents.nextElement());
			
			components.addChild(component);
		}
	}
}
