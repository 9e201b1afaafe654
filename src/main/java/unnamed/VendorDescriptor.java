package unnamed;

/**
 * The vendor named by the registry's top element.
 */
public interface VendorDescriptor extends Descriptor {
    public void setDescription(String description);

    public void setName(String name);
}
