/*
 * Checked exception that adds no state or constructors of its own.
 */
package unnamed;

public class InstallerException extends Exception {
}
