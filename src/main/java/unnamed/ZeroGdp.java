package unnamed;

/** An installed component of the product registry, as the registry search reads it. */
public class ZeroGdp implements ZeroGbl {
    private final XMLRegistryObject component;

    public ZeroGdp(XMLRegistryObject component) {
        this.component = component;
    }

    public String a() {
        return component.getVersionText();
    }

    public String c() {
        return component.getPath();
    }
}
