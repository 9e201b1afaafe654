package unnamed;

/** The installer colours under the name some panels use. */
public class ZeroGColors extends DesignerColors {
}
