package unnamed;

/** An entry of the product registry as the registry search reads it. */
public interface RegistrySearchEntry {
    /** The entry's version text, or null. */
    public String getVersionText();

    /** The entry's location (the folder it was installed in), or null. */
    public String getLocation();
}
