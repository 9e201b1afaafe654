package unnamed;

/**
 * One installed item: its type, its value (e.g. the path), whether it is taken out at uninstall,
 * and whether it is its unit's key file.
 */
public interface RequirementDescriptor extends Descriptor {
    public String getType();

    public void setType(String type);

    public boolean isUninstall();

    public void setUninstall(boolean uninstall);

    public String getValue();

    public void setValue(String value);

    public void setKeyfile(boolean keyfile);
}
