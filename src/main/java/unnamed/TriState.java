package unnamed;

/**
 * The selection of a three-state check box (TriStateCheckPanel): checked, unchecked, or mixed
 * (some of what it stands for is checked). The inner box shows only checked; mixed is drawn over it.
 */
public final class TriState {
    public static final TriState UNCHECKED = new TriState("unchecked");
    public static final TriState CHECKED = new TriState("checked");
    public static final TriState MIXED = new TriState("mixed");

    private final String name;

    private TriState(String name) {
        this.name = name;
    }

    /** The state a click leads to: a checked box is cleared, an unchecked or mixed one checked. */
    public static TriState toggle(TriState state) {
        return state == CHECKED ? UNCHECKED : CHECKED;
    }

    public String toString() {
        return name;
    }
}
