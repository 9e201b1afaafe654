package unnamed;

/**
 * One item an installed component put on the target, as the XML product registry records it.
 */
public interface ResourceRecord extends XMLRegistryEntry, ResourceEntry {
    public void setArchived(boolean archived);
}
