package unnamed;

/** The registry of the designer's piece names and icons (ActionRegistry), under the name the jump editor uses. */
public class PieceIconRegistry extends ActionRegistry {
}
