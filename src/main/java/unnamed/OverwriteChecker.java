/*
 * Decides whether an existing file at a target path may be replaced.
 */
package unnamed;

public interface OverwriteChecker {
	boolean confirmOverwrite(String targetPath, boolean onlyIfNewer);
}
