/*
 * Unchecked exception that likewise adds nothing to RuntimeException.
 */
package unnamed;

public class InstallerRuntimeException extends RuntimeException {
}
