package unnamed;

/** A project piece that brings itself up to date when an action task adds it to the project. */
public interface RefreshablePiece {
    void refresh();
}
