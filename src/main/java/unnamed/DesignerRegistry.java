package unnamed;

/** The action registry under the name some callers use. */
public class DesignerRegistry extends ActionRegistry {
}
