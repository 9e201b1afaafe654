/*
 * Wraps a stream so its first 65 bytes are replaced by a header made at construction from the
 * source's first byte and the given name; every later read passes straight to the source.
 */
package unnamed;

public class NamedHeaderInputStream extends java.io.InputStream {


	public byte[] header;
	public int headerPos = 0;
	public java.lang.String name;
	public java.io.InputStream source;

	public NamedHeaderInputStream (java.io.InputStream stream, java.lang.String headerName) {
		if(stream == null || headerName == null)
		  	throw new NullPointerException();
		
		if(headerName.length() <= 0)
			throw new IllegalArgumentException();	
		
		name = headerName;
		source = stream;
		
		try {
		  fillHeader();
		} catch (java.io.IOException e) {
			e.printStackTrace ();
	  }
  }
	public int read () throws java.io.IOException {
		headerPos++;
		
		// headerPos - 1 is the index of this call's byte: calls 1 to 65 return header bytes,
		// masked to 0..255, and call 66 onward reads the source.
		if (headerPos - 1 < header.length)
	  	return header[headerPos-1] & 0xFF;
		return source.read ();
	}
	// Replaces the first 65 bytes of the source with its first byte, the name length and the name, zero padded
	private void fillHeader () throws java.io.IOException {
		int headerSize = 65;
		header = new byte[headerSize];

		header[0] = (byte)source.read ();
		source.skip (headerSize-1);
		header[1] = (byte)name.length ();
		byte[] nameBytes = name.getBytes ();

		for (int i = 2, j = 0; i < nameBytes.length + 2; i++, j++) {
			header[i] = nameBytes[j];
		}

		for (int i = nameBytes.length + 2; i < headerSize; i++)
			header[i] = (byte)0;
	}

}
