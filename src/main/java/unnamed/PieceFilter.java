package unnamed;

/**
 * Decides which pieces of the project a designer tree or chooser shows: those it accepts.
 */
public interface PieceFilter {
    boolean accept(Object piece);
}
