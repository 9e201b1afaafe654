package unnamed;

/**
 * The state of the painted three-state check box (TriStateCheckBox): unchecked, checked, or mixed.
 * Shared (a piece checked through several install parents) and partial (some children checked)
 * show as mixed; the lower-case names are the same states under the names some renderers use.
 */
public final class CheckState {
    public static final CheckState UNCHECKED = new CheckState("unchecked");
    public static final CheckState CHECKED = new CheckState("checked");
    public static final CheckState MIXED = new CheckState("mixed");
    public static final CheckState CHECKED_SHARED = MIXED;
    public static final CheckState unchecked = UNCHECKED;
    public static final CheckState checked = CHECKED;
    public static final CheckState partial = MIXED;

    private final String name;

    private CheckState(String name) {
        this.name = name;
    }

    /** The state a click leads to: a checked box is cleared, an unchecked or mixed one checked. */
    public static CheckState next(CheckState state) {
        return state == CHECKED ? UNCHECKED : CHECKED;
    }

    public String toString() {
        return name;
    }
}
