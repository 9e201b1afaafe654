package unnamed;

/** An installed component of the product registry, as the registry search reads it. */
public class RegistrySearchComponent implements RegistrySearchEntry {
    private final XMLRegistryObject component;

    public RegistrySearchComponent(XMLRegistryObject component) {
        this.component = component;
    }

    public String getVersionText() {
        return component.getVersionText();
    }

    public String getLocation() {
        return component.getPath();
    }
}
