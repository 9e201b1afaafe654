package unnamed;

/** The filter that says which pieces a chooser lists (PieceFilter), under the name the file-operation editors use. */
public interface ObjectFilter extends PieceFilter {
}
