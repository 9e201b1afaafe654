package unnamed;

/** The action palette registry under the name some actions use. */
public class ZeroGActionNames extends ActionRegistry {
}
