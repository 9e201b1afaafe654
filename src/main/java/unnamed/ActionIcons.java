package unnamed;

/** The action palette registration under the name some callers use. */
public class ActionIcons extends ActionRegistry {
}
