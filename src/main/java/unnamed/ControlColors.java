package unnamed;

/** The colours of the installer's panels, under the name controls use (see ColorScheme). */
public class ControlColors extends ColorScheme {
}
