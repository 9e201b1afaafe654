/*
 * Declares a single no-argument refresh method for implementers to provide.
 */
package unnamed;

public interface Refreshable {
    public void refresh();
}
