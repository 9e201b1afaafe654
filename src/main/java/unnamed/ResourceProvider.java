package unnamed;

/**
 * An install action that puts a resource on the target: its type and its arguments as the product
 * registry records them.
 */
public interface ResourceProvider {
    public String getResourceType();

    public String getResourceArguments();
}
