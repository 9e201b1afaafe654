package unnamed;

/**
 * The name the uninstaller uses for an installed item of a component (see Requirement).
 */
public interface ResourceEntry extends Requirement {
}
