package unnamed;

/** The filter of the pieces a designer tree shows (PieceFilter), under the name the action tree uses. */
public interface DesignerContext extends PieceFilter {
}
