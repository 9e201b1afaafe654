package unnamed;

/**
 * An action that can do its slow preparation (loading classes, images, data) on a background
 * thread before the user reaches it.
 */
public interface Preflightable {

    public void preflight();
}
