/*
 * Restores a Mac-encoded file to disk. The stream is read through MacEncodedInputStream for a
 * 16-byte info block and the file name, and the name is checked to stay inside the target
 * directory. The data fork, the resource fork and finally the info block are then written to a
 * MacFile through MacForkWriter. The File entry points take the directory from the file's parent
 * and pass to decodeMacStream, which returns the decoded name; the byte helpers turn signed bytes
 * and big-endian byte runs into numbers.
 */
package unnamed;

public class MacFileDecoder {


	public static java.lang.String decodeMacFile (java.io.File file) throws java.io.IOException {
		java.lang.String directory;

		// With no parent the directory is empty, so the decoded name resolves against the current
		// directory.
		if (file.getParent () != null)
	    directory = new String (file.getParent () + java.io.File.separator);
		else
			directory = "";

		return decodeMacFileInDir (file, directory);
	}
	public static java.lang.String decodeMacFileInDir (java.io.File file, java.lang.String directory) throws java.io.IOException {
		java.io.FileInputStream stream;

		stream = new java.io.FileInputStream (file);

		return decodeMacStream (stream, directory);
	}
	public static java.lang.String decodeMacStream (java.io.InputStream stream, java.lang.String directory) throws java.io.IOException {
		java.lang.String fileName;
		int count;

		byte[] buffer = new byte[2048];
		byte[] info = new byte[16];

		MacEncodedInputStream in = new MacEncodedInputStream (stream);

		in.readInfo (info);

		fileName = in.getFileName ();

		// Runs before any file is created, so a name such as ../x that resolves outside the
		// directory ends in an IOException with nothing written.
		checkInsideDirectory (directory, fileName);

		com.zerog.util.nativelib.macos.MacFile macFile = new com.zerog.util.nativelib.macos.MacFile (directory + fileName);
		MacForkWriter writer = new MacForkWriter (macFile);
		count = 0;

		// Chunks of up to 2048 bytes go to fork 0 until read returns -1; the resource fork follows
		// as fork 1, and the info block is written last as fork 2.
		while ((count = in.read (buffer, 0, buffer.length)) != -1)
		  writer.writeFork (0, buffer, 0, count);
		while ((count = in.readResourceFork (buffer, 0, buffer.length)) != -1)
			writer.writeFork (1, buffer, 0, count);

		writer.writeFork (2, info, 0, info.length);
		writer.close ();

		return fileName;
	}
	
	private static void checkInsideDirectory (java.lang.String directory, java.lang.String fileName) throws java.io.IOException {
		java.io.File base = new java.io.File (directory.length () == 0 ? "." : directory).getCanonicalFile ();
		java.io.File target = new java.io.File (directory + fileName).getCanonicalFile ();
		java.lang.String basePath = base.getPath ();
		// The trailing separator stops a sibling such as /tmp/outside from passing as having the
		// prefix of base /tmp/out.
		if (!basePath.endsWith (java.io.File.separator))
			basePath = basePath + java.io.File.separator;
		if (!target.getPath ().startsWith (basePath))
			throw new java.io.IOException ("File name " + fileName + " resolves outside of " + base.getPath ());
	}

	public static short unsignedByte(byte b) {
    short shortVal = (short)b;
    // Adds 256 to negative values, so byte -1 becomes 255 and -128 becomes 128.
    return shortVal >= 0 ? shortVal : (short)(256 + shortVal);
  }

  public static long bytesToLong (byte[] bytes, int offset, int length) {
    // More than 8 bytes cannot fit in a long, so -1 is returned instead.
    if (length > 8) {
      return (long)-1;
		} else {
      long value = 0;
		
      for (int i = 0; i < length; i++ ) {
        // Big-endian: bytes 0x01 and 0x02 give (1 << 8) + 2 = 258.
        value <<= 8;
        value += unsignedByte(bytes[i + offset]);
      }
		
      return value;
    }
  }

}
