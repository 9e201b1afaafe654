package unnamed;

/**
 * One installed item of a component in the product registry, as the uninstaller reads it back:
 * its type (which action installed it, e.g. "file", "directory", "win_reg_entry"), an optional
 * qualifier, and the value the action recorded (e.g. the file path).
 */
public interface Requirement {
    public String getType();

    public String getQualifier();

    public String getValue();

    /**
     * False when the item was recorded but not installed, so there is nothing to take out.
     */
    public boolean isInstalled();
}
