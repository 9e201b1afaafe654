package unnamed;

/** What a table cell without a value shows: an empty, see-through panel (see PlainPanel). */
public class EmptyCell extends PlainPanel {
}
