package unnamed;

/** The installer fonts under the name some panels use. */
public class UIFonts extends InstallerFonts {
}
