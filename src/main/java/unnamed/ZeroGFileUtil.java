package unnamed;

/** The install file helpers under the name the copy actions give them. */
public class ZeroGFileUtil extends InstallerUtil {
}
