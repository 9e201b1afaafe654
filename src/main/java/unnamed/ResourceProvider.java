package unnamed;

/**
 * An install action that puts a resource on the target: its type and its arguments as the product
 * registry records them.
 */
public interface ResourceProvider {
    /**
     * The files the installer carries, under the name the native package actions use for them.
     */
    public static ResourceArchive getInstance() {
        return ResourceArchive.getInstance();
    }

    public String getResourceType();

    public String getResourceArguments();
}
