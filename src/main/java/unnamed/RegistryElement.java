package unnamed;

/**
 * What every product registry element shows about itself.
 */
public interface RegistryElement extends RegistryNode {
    public String getDisplayName();

    public String getSummary();

    public String getVersionText();
}
