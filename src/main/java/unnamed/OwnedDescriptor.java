package unnamed;

/**
 * A descriptor that knows the factory that made it, to make the descriptors around it.
 */
public interface OwnedDescriptor {
    public void setOwner(DescriptorFactory owner);
}
