package unnamed;

/**
 * Marker interface with no members; implementing it only tags a class.
 */
public interface Marker {
}
