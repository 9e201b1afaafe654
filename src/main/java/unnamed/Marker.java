package unnamed;

/**
 * Declares no members and is used only as a type tag.
 */
public interface Marker {
}
