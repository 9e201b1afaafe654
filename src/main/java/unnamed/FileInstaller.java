package unnamed;

/** The install file helpers under the name the progress panel uses. */
public class FileInstaller extends InstallerUtil {
}
