package unnamed;

/**
 * An element of the XML product registry: a view over its XmlNode.
 */
public interface XMLRegistryEntry {
    public Object getElement();

    public void setElement(Object element);
}
