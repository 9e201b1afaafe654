package unnamed;

/** The action registry under the name some callers use. */
public class DesignerIcons extends ActionRegistry {
}
