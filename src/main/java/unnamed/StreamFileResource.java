/*
 * Wraps an already open InputStream as a FileActionResource, with destination path and modified
 * time set directly on public fields and reached under both its own and the interface's method
 * names.
 */
package unnamed;

public class StreamFileResource implements com.zerog.ia.installer.context.FileActionResource {

	private java.io.InputStream stream = null;
	public java.lang.String destinationPath = "";
	public long modifiedTime = -1;
	private long size = -1;

	public StreamFileResource (java.io.InputStream stream) {
		this.stream = stream;
	}
	public java.lang.String getDestinationPath () {
		return this.destinationPath;
	}
	public long getModifiedTime () {
		// -1 marks the time as unset; then each call returns the current time instead.
		if (modifiedTime != -1) {
			return modifiedTime;
		}
		java.util.Date now = new java.util.Date ();
		return now.getTime ();
	}
	public long getLength () {
		return getSize();
	}

	public long getSize () {
		// size stays -1 unless changed, so getSize and getLength report 0 for an unknown length.
		if (size != -1) {
			return size;
		}
		return 0;
	}
	public java.io.InputStream getStream () throws java.io.IOException {
		return stream;
	}
	/** The members as a FileActionResource names them. */
	public java.io.InputStream getInputStream () throws java.io.IOException {
		return getStream ();
	}
	public long getTimestamp () {
		return getModifiedTime ();
	}
	public java.lang.String getName () {
		// Takes the last element of destinationPath, so dir/setup.txt gives setup.txt.
		return new java.io.File (destinationPath).getName ();
	}

}
