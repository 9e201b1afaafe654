package unnamed;

/** The colours of the installer's panels (ColorScheme) under the name the dialog preview uses. */
public class InstallerColors extends ColorScheme {
}
