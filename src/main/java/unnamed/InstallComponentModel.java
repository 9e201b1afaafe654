package unnamed;

/** An install component as a resource names it, under the name some callers use. */
public interface InstallComponentModel extends ComponentInfo {
}
