package unnamed;

/** The directory creation of the install file helpers under the name InstallDirectory gives it. */
public class DirectoryCreator extends InstallerUtil {
}
