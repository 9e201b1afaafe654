package unnamed;

/**
 * An installed unit under a feature, holding the items it installed; one of them is its key file.
 */
public interface ProductDescriptor extends Descriptor {
    public RequirementDescriptor mergeRequirement(RequirementDescriptor requirement);

    public RequirementDescriptor getRequirement();

    public void setRequirement(RequirementDescriptor requirement);

    public void setName(String name);
}
