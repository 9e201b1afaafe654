package unnamed;

/**
 * The registry's top element (what the registry shows as a product): features hang below it and
 * it names its vendor.
 */
public interface ComponentDescriptor extends Descriptor {
    public FeatureDescriptor attachSuccessor(FeatureDescriptor successor);

    public FeatureDescriptor attachPredecessor(FeatureDescriptor predecessor);

    public void setName(String name);

    public void setUrl(String url);

    public void setDescription(String description);

    public void setCopyright(String copyright);

    public void setEntry(VendorDescriptor entry);
}
