package unnamed;

/** A PieceFilter under the name the action choosers' callers use. */
public interface ActionFilter extends PieceFilter {
}
