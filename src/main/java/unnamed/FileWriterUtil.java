package unnamed;

/**
 * Copies a stream into a file and then applies a permission mode string.
 */
public class FileWriterUtil {
	public static void writeFile (java.lang.String path, java.io.InputStream stream) throws java.io.IOException {
		writeFileWithPermissions (path, stream, "755");
	}

	public static void writeFileWithPermissions (java.lang.String path, java.io.InputStream stream, java.lang.String mode) throws java.io.IOException {
		java.io.PrintStream out;
		
		out = new java.io.PrintStream (new java.io.BufferedOutputStream (new java.io.FileOutputStream (path)));
		
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		
		// Reads until end of stream; zero-length reads write nothing and the loop keeps going.
		while ((bytesRead = stream.read (buffer)) >= 0 )
			if (bytesRead > 0)
			out.write (buffer, 0, bytesRead);
		
		out.flush ();
		out.close ();
		out = null;
		
		// A null or blank mode falls back to 755, the same as writeFile.
		if (mode == null || mode.trim ().equals (""))
			mode = "755";
		
		FileModeManager.getInstance ().setMode (path, mode);
		FileModeManager.getInstance ().commit ();
	}
}
