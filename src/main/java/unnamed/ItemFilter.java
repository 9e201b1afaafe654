package unnamed;

/** Decides which pieces an ItemChooserDialog offers (a PieceFilter under the name its callers use). */
public interface ItemFilter extends PieceFilter {
}
