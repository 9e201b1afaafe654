package unnamed;

/**
 * The three states of a table cell's mark (TriState) under the names the install task uses: a
 * folder whose content is only partly assigned is PARTIAL.
 */
public class ToggleState {
    public static final TriState SELECTED = TriState.CHECKED;
    public static final TriState DESELECTED = TriState.UNCHECKED;
    public static final TriState PARTIAL = TriState.MIXED;
}
