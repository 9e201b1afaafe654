package unnamed;

/**
 * Marker interface with no members; implementing it only tags a class.
 * Declares no members and is used only as a type tag.
 */
public interface Marker {
}
