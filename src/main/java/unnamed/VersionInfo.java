/*
 * The four version numbers that RegistryUtil.versionToString joins as
 * major.minor.revision.subrevision, e.g. 2.1.0.3.
 */
package unnamed;

public interface VersionInfo {
	//----------------------------------------------------------------------
	// PUBLIC INTERFACE
	//----------------------------------------------------------------------
	public int getVersionMajor();

	public int getVersionMinor();

	public int getVersionRevision();

	public int getVersionSubRevision();
}
