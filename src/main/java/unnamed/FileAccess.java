package unnamed;

/** The install-time file helpers (canWriteDirectory...) under the name some panels use. */
public class FileAccess extends InstallerUtil {
}
