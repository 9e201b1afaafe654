package unnamed;

/** A see-through panel (PlainPanel), under the name the action tasks use for their button rows. */
public class FlatPanel extends PlainPanel {
}
