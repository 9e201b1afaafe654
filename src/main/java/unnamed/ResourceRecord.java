package unnamed;

/**
 * One item an installed component put on the target, as the XML product registry records it.
 */
public interface ResourceRecord extends XMLRegistryEntry, ResourceEntry {
    public void setArchived(boolean archived);

    public void setName(String name);

    /** The path of the item: its value. */
    public void setPath(String path);

    public void setType(String type);

    /** Whether the uninstaller takes the item out: recorded as installed. */
    public void setUninstallable(boolean uninstallable);

    /** The item's arguments: its qualifier. */
    public void setArguments(String arguments);
}
